package unnamed;

import java.net.URL;

/** One upload: where to post, the API key header (may be null) and the batch to encode. */
public final class UploadRequest {
    public final Object url;
    public final Object apiKey;
    public final Object payload;

    public UploadRequest(URL url, LogRequest payload, String apiKey) {
        this.url = url;
        this.payload = payload;
        this.apiKey = apiKey;
    }
}

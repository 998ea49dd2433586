package unnamed;

import java.net.URL;

/** The outcome of one upload: the HTTP status, the redirect target if any, and the server's wait. */
public final class BackendResponse {
    public final int status;
    public final URL redirect;
    public final long nextRequestWaitMillis;

    public BackendResponse(int status, URL redirect, long nextRequestWaitMillis) {
        this.status = status;
        this.redirect = redirect;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}

// Stand-in for the image loader's local URI fetcher factory: streams a URI's data from the
// content resolver.
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class UriDataFactory {
    public final ContentResolver resolver;

    public UriDataFactory(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public DataFetcher fetcherFor(final Uri uri) {
        return new DataFetcher() {
            InputStream stream;

            @Override
            public Object loadData() throws IOException {
                stream = resolver.openInputStream(uri);
                if (stream == null) throw new FileNotFoundException("InputStream is null for " + uri);
                return stream;
            }

            @Override
            public void cleanup() {
                if (stream == null) return;
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Already released.
                }
            }

            @Override
            public Class getDataClass() {
                return InputStream.class;
            }
        };
    }
}

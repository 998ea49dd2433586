// Stand-in for the image loader's local URI fetcher factory: a URI's data is a stream from the
// content resolver.
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.InputStream;

public final class UriDataFactory {
    public final ContentResolver resolver;

    public UriDataFactory(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public DataFetcher fetcherFor(final Uri uri) {
        return () -> InputStream.class;
    }
}

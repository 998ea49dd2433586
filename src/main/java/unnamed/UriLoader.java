/*
 * Loader for Uris whose scheme is file, content or android.resource; for these it keys the cache
 * by the Uri and takes the fetcher from the given factory.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriLoader implements DataLoader {
    public static final Set LOCAL_SCHEMES = Collections
            .unmodifiableSet(new HashSet(Arrays.asList(new String[]{"file", "content", "android.resource"})));
    public final UriDataFactory delegate;

    public UriLoader(UriDataFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean handles(Object model) {
        // The scheme match is exact and case sensitive; a Uri with no scheme gives null, which the
        // set does not contain.
        return LOCAL_SCHEMES.contains(((Uri) model).getScheme());
    }

    @Override
    public final LoadEntry buildLoadData(Object model, int width, int height, LoadOptions options) {
        Uri uri = (Uri) model;
        // The scheme is not checked again here, and width, height and options are not used.
        return new LoadEntry(new CacheKey(uri), this.delegate.fetcherFor(uri));
    }
}

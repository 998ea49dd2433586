// Stand-in for AppCompat's resource manager: colour filters, cached per colour and mode.
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.util.HashMap;
import java.util.Map;

public final class ResourceManagerInternal {
    /**
     * This stub's cache never evicts, unlike AppCompat's six-entry LRU cache.
     */
    private static final Map<String, PorterDuffColorFilter> FILTERS = new HashMap<>();

    private ResourceManagerInternal() {
    }

    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        String key = color + "/" + mode;
        PorterDuffColorFilter filter = FILTERS.get(key);
        if (filter == null) {
            filter = new PorterDuffColorFilter(color, mode);
            FILTERS.put(key, filter);
        }
        return filter;
    }
}

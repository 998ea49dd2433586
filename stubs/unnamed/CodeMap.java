// Stand-in for the billing library's read-only code map: response codes by number.
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CodeMap {
    private final Map<Integer, Object> entries;

    public CodeMap(Map<Integer, ?> entries) {
        this.entries = Collections.unmodifiableMap(new HashMap<>(entries));
    }

    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    public Object get(Object key) {
        return entries.get(key);
    }
}

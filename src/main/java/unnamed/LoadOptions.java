package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Options of one load, by name. */
public final class LoadOptions {
    public final Map<String, Object> values = new HashMap<>();
}

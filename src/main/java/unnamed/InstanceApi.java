package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The native instances Dart made, under the identifiers Dart gave them. */
public final class InstanceApi {
    private final Map<Long, Object> instances = new HashMap<>();

    public synchronized void call(long identifier, Object instance) {
        if (instances.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        instances.put(identifier, instance);
    }
}

// Stand-in for the protobuf-lite message base: a registry of default instances and the generated
// method dispatch (1 initialized flag, 3 message info, 4 new instance, 5 builder, 6 default).
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageLite {
    private static final Map<Class<?>, GeneratedMessageLite> DEFAULTS = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int methodType);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessageLite instance) {
        DEFAULTS.put(type, instance);
    }
}

// Stand-in for the protobuf-lite message base: a registry of default instances and the generated
// method dispatch (1 initialized flag, 3 message info, 4 new instance, 5 builder, 6 default).
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageLite {
    private static final Map<Class<?>, GeneratedMessageLite> DEFAULTS = new ConcurrentHashMap<>();

    public abstract Object j(int methodType);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessageLite instance) {
        DEFAULTS.put(type, instance);
    }

    // Loads the class first, so its static block has registered the default.
    public static GeneratedMessageLite getDefaultInstance(Class<?> type) {
        GeneratedMessageLite instance = DEFAULTS.get(type);
        if (instance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = DEFAULTS.get(type);
        }
        if (instance == null) throw new IllegalStateException("No default instance for " + type.getName());
        return instance;
    }

    public final boolean isInitialized() {
        return ((Byte) j(1)) == 1;
    }

    public final GeneratedMessageLite newMutableInstance() {
        return (GeneratedMessageLite) j(4);
    }

    public final DefaultInstanceProxy newBuilder() {
        return (DefaultInstanceProxy) j(5);
    }

    public final RawMessageInfo messageInfo() {
        return (RawMessageInfo) j(3);
    }
}

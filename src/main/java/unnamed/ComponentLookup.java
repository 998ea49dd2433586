package unnamed;

import java.util.Collections;
import java.util.Set;

/** A container that hands out declared dependencies by their qualified type. */
public interface ComponentLookup {
    Object get(QualifiedType type);

    /** The instance of an unqualified type. */
    default Object a(Class cls) {
        return get(QualifiedType.unqualified(cls));
    }

    /** A provider of every instance of the type, as a set. */
    default lv0 b(QualifiedType type) {
        return () -> c(type);
    }

    /** Every instance of the type: here the one instance, if any. */
    default Set c(QualifiedType type) {
        Object instance = get(type);
        return instance == null ? Collections.emptySet() : Collections.singleton(instance);
    }

    default lv0 d(Class cls) {
        return e(QualifiedType.unqualified(cls));
    }

    /** A provider that looks the type up when asked. */
    default lv0 e(QualifiedType type) {
        return () -> get(type);
    }
}

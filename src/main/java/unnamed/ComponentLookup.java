package unnamed;

import java.util.Set;

/** A container that hands out declared dependencies by their qualified type. */
public interface ComponentLookup {
    Object get(QualifiedType type);

    /** The instance of an unqualified type. */
    Object get(Class cls);

    /** A provider of every instance of the type, as a set. */
    Provider setOfProvider(QualifiedType type);

    /** Every instance of the type. */
    Set setOf(QualifiedType type);

    Provider getProvider(Class cls);

    /** A provider that looks the type up when asked. */
    Provider getProvider(QualifiedType type);
}

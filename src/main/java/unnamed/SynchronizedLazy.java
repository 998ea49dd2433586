/*
 * Computes a value once on first access and caches it, using compare-and-set on field k instead of
 * a lock. Threads that race may each run the initializer, but only the first stored result is kept
 * and returned to all.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazy implements LazyValue, Serializable {
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER;

    static {
        VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "k");
    }

    public volatile Func0 initializer;
    // Looked up by name through VALUE_UPDATER.
    public volatile Object k;

    @Override
	public final Object getValue() {
        Object obj = k;
        AlarmNavigator s = AlarmNavigator.UNINITIALIZED;
        // k holds AlarmNavigator.UNINITIALIZED until some thread stores a value.
        if (obj != s) {
            return obj;
        }
        // The initializer is set to null only after a successful store, which frees whatever it
        // captured.
        Func0 factory = initializer;
        if (factory != null) {
            Object created = factory.create();
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = VALUE_UPDATER;
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(this, s, created)) {
                    initializer = null;
                    return created;
                }
            } while (atomicReferenceFieldUpdater.get(this) == s);
        }
        return k;
    }

    @Override
	public final String toString() {
        // Reads k directly so that printing never runs the initializer.
        if (k != AlarmNavigator.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}

// Stand-in for the Kotlin runtime's Lazy: a value made on first use, and the way to make one.
package unnamed;

public interface LazyValue {
    Object getValue();

    // A thread-safe lazy value whose factory runs on first getValue.
    static SynchronizedLazy of(Func0 initializer) {
        SynchronizedLazy lazy = new SynchronizedLazy();
        lazy.initializer = initializer;
        lazy.k = AlarmNavigator.UNINITIALIZED;
        return lazy;
    }
}

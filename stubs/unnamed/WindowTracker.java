// Stand-in for the window library's layout tracker: its layout backend and its decorator are made
// once, on first use.
package unnamed;

public final class WindowTracker {
    public static final SynchronizedLazy BACKEND = LazyValue.of(ExtensionsFactory.EXTENSIONS_INSTANCE);
    public static final SynchronizedLazy DECORATOR = LazyValue.of(ExtensionsFactory.DEFAULT_INSTANCE);

    private WindowTracker() {
    }
}

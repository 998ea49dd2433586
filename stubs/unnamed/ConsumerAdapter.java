// Stand-in for the window library's consumer adapter (kind 7) over the given class loader.
package unnamed;

public final class ConsumerAdapter {
    public final int kind;
    public final ClassLoader classLoader;

    public ConsumerAdapter(int kind, ClassLoader classLoader) {
        this.kind = kind;
        this.classLoader = classLoader;
    }
}

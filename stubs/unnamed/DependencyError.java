// Stand-in for the component library's dependency error: throws with prefix + key + suffix.
package unnamed;

public final class DependencyError {
    private DependencyError() {
    }

    public static void fail(Object key, String suffix, String prefix) {
        throw new IllegalArgumentException(prefix + key + suffix);
    }
}

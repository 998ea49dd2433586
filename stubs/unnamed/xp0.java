// Stand-in for the component library's dependency error: throws with prefix + key + suffix.
package unnamed;

public final class xp0 {
    private xp0() {
    }

    public static void b(Object key, String suffix, String prefix) {
        throw new IllegalArgumentException(prefix + key + suffix);
    }
}

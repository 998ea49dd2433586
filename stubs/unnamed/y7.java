// Stand-in for AppCompat's resources helper class; callers only read its field (class setup).
package unnamed;

public final class y7 {
    public static int a;

    private y7() {
    }
}

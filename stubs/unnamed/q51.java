// Stand-in for Play services' sign-in options: the default (empty) options.
package unnamed;

public final class q51 {
    public static final q51 b = new q51();

    private q51() {
    }
}

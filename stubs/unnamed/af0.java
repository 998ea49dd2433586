// Stand-in for the value-class builders' failure helper: a builder missing required values throws.
package unnamed;

public final class af0 {
    private af0() {
    }

    public static void f(String message) {
        throw new IllegalStateException(message);
    }
}

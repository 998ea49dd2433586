// Stand-in for the value-class builders' failure helper: a builder missing required values throws.
package unnamed;

public final class BuilderFailure {
    private BuilderFailure() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

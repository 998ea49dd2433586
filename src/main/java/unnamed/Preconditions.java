package unnamed;

public final class Preconditions {
    private Preconditions() {
    }

    // A failed requirement: the argument was not acceptable.
    public static void require(String message) {
        throw new IllegalArgumentException(message);
    }
}

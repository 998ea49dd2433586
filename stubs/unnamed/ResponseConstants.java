// Stand-in for the billing library's constants: the code a new result starts with (OK).
package unnamed;

public final class ResponseConstants {
    public static final int initialCode = 0;

    private ResponseConstants() {
    }
}

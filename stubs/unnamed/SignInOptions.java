// Stand-in for Play services' sign-in options: the default (empty) options.
package unnamed;

public final class SignInOptions {
    public static final SignInOptions DEFAULT = new SignInOptions();

    private SignInOptions() {
    }
}

// Stand-in for small throwing helpers: a parameter failure and an unsupported case.
package unnamed;

import java.security.GeneralSecurityException;

public final class Failures {
    private Failures() {
    }

    public static void invalid(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }

    public static void unsupportedOptionalApi() {
        throw new UnsupportedOperationException("Optional API settings are not supported");
    }
}

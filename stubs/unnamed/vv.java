// Stand-in for small throwing helpers: a parameter failure (k) and an unsupported case (i).
package unnamed;

import java.security.GeneralSecurityException;

public final class vv {
    private vv() {
    }

    public static void k(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }

    public static void i() {
        throw new UnsupportedOperationException("Optional API settings are not supported");
    }
}

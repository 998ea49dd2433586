// Stand-in for the crypto library's key creators: kind 6 makes a fresh random ChaCha20-Poly1305 key.
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

public final class KeyCreation {
    public final int kind;

    public KeyCreation(int kind) {
        this.kind = kind;
    }

    public Object createKey() throws GeneralSecurityException {
        switch (kind) {
            case 6:
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                return ChaChaKey.create(bytes);
            default:
                throw new GeneralSecurityException("No key creator of kind " + kind);
        }
    }
}

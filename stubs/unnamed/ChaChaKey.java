// Stand-in for the crypto library's ChaCha20-Poly1305 key: 32 secret bytes.
package unnamed;

import java.security.GeneralSecurityException;

public final class ChaChaKey {
    private final byte[] keyBytes;

    private ChaChaKey(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }

    public static ChaChaKey create(byte[] keyBytes) throws GeneralSecurityException {
        if (keyBytes.length != 32) {
            throw new GeneralSecurityException("ChaCha20Poly1305 key must be constructed with key of length 32 bytes, not " + keyBytes.length);
        }
        return new ChaChaKey(keyBytes.clone());
    }

    public byte[] keyBytes() {
        return keyBytes.clone();
    }
}

// Stand-in for the crypto library's primitive constructors: kind 6 turns a ChaCha20-Poly1305 key
// into its AEAD.
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyFunctions {
    public final int kind;

    public KeyFunctions(int kind) {
        this.kind = kind;
    }

    public Object apply(Object key) throws GeneralSecurityException {
        switch (kind) {
            case 6:
                return new AeadPrimitive((ChaChaKey) key);
            default:
                throw new GeneralSecurityException("No primitive constructor of kind " + kind);
        }
    }
}

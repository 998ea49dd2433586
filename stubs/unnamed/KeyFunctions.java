// Stand-in for the crypto library's primitive constructors: kind 6 turns a ChaCha20-Poly1305 key
// into its AEAD.
package unnamed;

public final class KeyFunctions {
    public final int kind;

    public KeyFunctions(int kind) {
        this.kind = kind;
    }
}

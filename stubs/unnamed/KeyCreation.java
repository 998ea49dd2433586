// Stand-in for the crypto library's key creators: kind 6 makes ChaCha20-Poly1305 keys.
package unnamed;

public final class KeyCreation {
    public final int kind;

    public KeyCreation(int kind) {
        this.kind = kind;
    }
}

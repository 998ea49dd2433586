// Stand-in for the crypto library's AEAD primitive over ChaCha20-Poly1305.
package unnamed;

public final class AeadPrimitive {
}

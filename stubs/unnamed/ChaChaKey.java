// Stand-in for the crypto library's ChaCha20-Poly1305 key.
package unnamed;

public final class ChaChaKey {
}

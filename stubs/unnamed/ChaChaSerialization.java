// Stand-in for the crypto library's ChaCha20-Poly1305 key serialization: registers, once, the
// parser of its type URL (the key value is the 32 raw key bytes).
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChaChaSerialization {
    public static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
    static final Map<String, Integer> PARSERS = new ConcurrentHashMap<>();

    private ChaChaSerialization() {
    }

    public static void ensureRegistered() {
        PARSERS.putIfAbsent(TYPE_URL, 32);
    }
}

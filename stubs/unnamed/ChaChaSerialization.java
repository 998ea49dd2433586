// Stand-in for the crypto library's ChaCha20-Poly1305 key serialization: registers, once, the
// parser of its type URL (the key value is the 32 raw key bytes).
package unnamed;

import java.security.GeneralSecurityException;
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

    public static ChaChaKey parseKey(String typeUrl, byte[] value) throws GeneralSecurityException {
        Integer size = PARSERS.get(typeUrl);
        if (size == null) throw new GeneralSecurityException("No parser for " + typeUrl);
        if (value.length != size) throw new GeneralSecurityException("Wrong key size " + value.length);
        return ChaChaKey.create(value);
    }
}

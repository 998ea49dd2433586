package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Gets a JCA engine (KeyFactory, Signature...) for an algorithm, from a provider or the default lookup. */
public interface CryptoEngine {
    Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}

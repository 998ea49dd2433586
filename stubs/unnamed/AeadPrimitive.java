// Stand-in for the crypto library's AEAD primitive over ChaCha20-Poly1305: the output is a random
// 12-byte nonce followed by the ciphertext and its tag.
package unnamed;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AeadPrimitive {
    private static final int NONCE_SIZE = 12;
    private final SecretKeySpec key;

    public AeadPrimitive(ChaChaKey key) {
        this.key = new SecretKeySpec(key.keyBytes(), "ChaCha20");
    }

    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        byte[] nonce = new byte[NONCE_SIZE];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, nonce, associatedData);
        byte[] body = cipher.doFinal(plaintext);
        byte[] out = Arrays.copyOf(nonce, NONCE_SIZE + body.length);
        System.arraycopy(body, 0, out, NONCE_SIZE, body.length);
        return out;
    }

    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        if (ciphertext.length < NONCE_SIZE + 16) throw new GeneralSecurityException("ciphertext too short");
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(ciphertext, NONCE_SIZE), associatedData);
        return cipher.doFinal(ciphertext, NONCE_SIZE, ciphertext.length - NONCE_SIZE);
    }

    private Cipher cipher(int mode, byte[] nonce, byte[] associatedData) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("ChaCha20-Poly1305");
        cipher.init(mode, key, new IvParameterSpec(nonce));
        if (associatedData != null) cipher.updateAAD(associatedData);
        return cipher;
    }
}

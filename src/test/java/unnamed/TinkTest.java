/*
 * Checks the AES-CTR-HMAC parameters builder and the ChaCha key-template wiring. parameters fills
 * every field with valid values, and each test then changes or clears one of them before calling
 * buildParameters, which requires every value to be set and the tag to fit the hash output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TinkTest {
    /**
     * The setters store into MultiRoleHolder's fields: the AES key size goes in context, the HMAC
     * size in dependencies, the IV size in handler and the tag size in tagSize. The hash type and
     * the variant are assigned straight to callback and delegate.
     */
    private static MultiRoleHolder parameters(int tagSize, HashType hashType) throws GeneralSecurityException {
        MultiRoleHolder builder = new MultiRoleHolder();
        builder.setAesKeySize(16);
        builder.setHmacKeySize(32);
        builder.setIvSize(16);
        builder.setTagSize(tagSize);
        builder.callback = hashType;
        builder.delegate = Variant.TINK;
        return builder;
    }

    @Test
    public void aesCtrHmacParametersBuildFromTheSetters() throws Exception {
        assertEquals("AesCtrHmacAead Parameters (variant: TINK, hashType: SHA256, 16-byte IV, 32-byte tag, and 16-byte AES key, "
                + "and 32-byte HMAC key)", parameters(32, HashType.SHA256).buildParameters().toString());
    }

    @Test
    public void buildParametersNamesTheFirstMissingValue() throws Exception {
        String[] messages = {"AES key size", "HMAC key size", "iv size", "tag size", "hash type", "variant"};
        for (int missing = 0; missing < messages.length; missing++) {
            // A 16-byte tag fits SHA1's 20-byte output, so the one field cleared below is the only
            // thing wrong.
            MultiRoleHolder builder = parameters(16, HashType.SHA1);
            if (missing == 0) builder.context = null;
            if (missing == 1) builder.dependencies = null;
            if (missing == 2) builder.handler = null;
            if (missing == 3) builder.tagSize = null;
            if (missing == 4) builder.callback = null;
            if (missing == 5) builder.delegate = null;
            assertEquals(messages[missing] + " is not set", assertThrows(GeneralSecurityException.class, builder::buildParameters).getMessage());
        }
    }

    @Test
    public void tagSizeIsBoundByTheHashOutput() throws Exception {
        HashType[] hashes = {HashType.SHA1, HashType.SHA224, HashType.SHA256, HashType.SHA384, HashType.SHA512};
        // Each bound is the hash's output size in bytes, and one byte more is refused.
        int[] bounds = {20, 28, 32, 48, 64};
        for (int i = 0; i < hashes.length; i++) {
            assertEquals(bounds[i], parameters(bounds[i], hashes[i]).buildParameters().tagSize);
            MultiRoleHolder tooLong = parameters(bounds[i] + 1, hashes[i]);
            assertTrue(assertThrows(GeneralSecurityException.class, tooLong::buildParameters).getMessage()
                    .endsWith("at most " + bounds[i] + " bytes for " + hashes[i]));
        }
        // A hash type outside the five listed is refused.
        assertThrows(GeneralSecurityException.class, parameters(16, new HashType("MD5"))::buildParameters);
    }

    @Test
    public void chaChaKeyTemplatesRegisterTheSerializationAndDescribeTheAead() {
        // The legacy key manager and the serialization's parser entry share one type URL.
        assertEquals(ChaChaSerialization.TYPE_URL, ChaChaKeyTemplates.legacyKeyManager.typeUrl);
        assertEquals(Integer.valueOf(32), ChaChaSerialization.PARSERS.get(ChaChaSerialization.TYPE_URL));
        assertSame(AeadPrimitive.class, ChaChaKeyTemplates.primitiveConstructor.primitiveClass);
        assertSame(ChaChaKey.class, ChaChaKeyTemplates.primitiveConstructor.keyClass);
    }
}

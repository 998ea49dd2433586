// Stand-in for the crypto library's AES-CTR-HMAC AEAD parameters: the checked sizes, variant and
// hash type.
package unnamed;

public final class AesCtrHmacAeadParameters {
    public final int aesKeySize;
    public final int hmacKeySize;
    public final int ivSize;
    public final int tagSize;
    public final Variant variant;
    public final HashType hashType;

    /**
     * Stores the sizes without any check, unlike the crypto library's parameters, whose builder
     * rejects unsupported key, IV and tag sizes.
     */
    public AesCtrHmacAeadParameters(Integer aesKeySize, Integer hmacKeySize, Integer ivSize, Integer tagSize, Variant variant, HashType hashType) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hashType = hashType;
    }

    @Override
    public String toString() {
        return "AesCtrHmacAead Parameters (variant: " + variant + ", hashType: " + hashType + ", " + ivSize + "-byte IV, "
                + tagSize + "-byte tag, and " + aesKeySize + "-byte AES key, and " + hmacKeySize + "-byte HMAC key)";
    }
}

/*
 * Builds three shared pieces once, at class load: a binding from ChaChaKey to AeadPrimitive, a key
 * creator, and a legacy key manager descriptor for the ChaCha20Poly1305 key type.
 */
package unnamed;

public abstract class ChaChaKeyTemplates {
    public static final PrimitiveBinding primitiveConstructor;
    public static final KeyCreation keyCreator;

    public static final KeyManagerDescriptor legacyKeyManager;

    static {
        primitiveConstructor = new PrimitiveBinding(ChaChaKey.class, AeadPrimitive.class, new KeyFunctions(6));
        keyCreator = new KeyCreation(6);
        // Serialization registration runs before the legacy descriptor is built.
        ChaChaSerialization.ensureRegistered();
        legacyKeyManager = new KeyManagerDescriptor("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                AeadPrimitive.class, KeyMaterialKind.SYMMETRIC);
    }
}

package unnamed;

public abstract class ChaChaKeyTemplates {
    public static final PrimitiveBinding symmetricKeyManager;
    public static final KeyCreation keyFormatter;

    public static final KeyManagerDescriptor chaChaKeyTemplate;

    static {
        symmetricKeyManager = new PrimitiveBinding(ChaChaKey.class, AeadPrimitive.class, new KeyFunctions(6));
        keyFormatter = new KeyCreation(6);
        // Serialization is registered before the descriptor is built. The type URL names Tink's
        // ChaCha20-Poly1305 key type.
        ChaChaSerialization.ensureRegistered();
        chaChaKeyTemplate = new KeyManagerDescriptor("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                AeadPrimitive.class, KeyMaterialKind.SYMMETRIC);
    }
}

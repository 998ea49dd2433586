// Stand-in for the crypto library's legacy key manager: the key type URL, its primitive and key
// material type; keys are read through the registered serialization.
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyManagerDescriptor {
    public final String typeUrl;
    public final Class primitiveClass;
    public final KeyMaterialKind materialKind;

    public KeyManagerDescriptor(String typeUrl, Class primitiveClass, KeyMaterialKind materialKind) {
        this.typeUrl = typeUrl;
        this.primitiveClass = primitiveClass;
        this.materialKind = materialKind;
    }

    public boolean doesSupport(String url) {
        return typeUrl.equals(url);
    }

    public Object getPrimitive(byte[] serializedKey) throws GeneralSecurityException {
        return ChaChaKeyTemplates.symmetricKeyManager.constructPrimitive(ChaChaSerialization.parseKey(typeUrl, serializedKey));
    }
}

// Stand-in for the crypto library's legacy key manager: the key type URL, its primitive and key
// material type.
package unnamed;

public final class KeyManagerDescriptor {
    public final String typeUrl;
    public final Class primitiveClass;
    public final KeyMaterialKind materialKind;

    public KeyManagerDescriptor(String typeUrl, Class primitiveClass, KeyMaterialKind materialKind) {
        this.typeUrl = typeUrl;
        this.primitiveClass = primitiveClass;
        this.materialKind = materialKind;
    }
}

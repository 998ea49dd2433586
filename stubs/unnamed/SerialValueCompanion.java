// Stand-in for the serialization library's companion of the primitive type: gives its serializer.
package unnamed;

public final class SerialValueCompanion {
    public InputReader serializer() {
        return SerialValueSerializer.INSTANCE;
    }
}

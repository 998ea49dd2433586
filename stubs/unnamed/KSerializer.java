// Stand-in for the serialization library's serializer: its descriptor, reading a value from a
// decoder and writing one to an encoder.
package unnamed;

public interface KSerializer {
    FieldDescriptor getDescriptor();

    Object deserialize(ValueReader decoder);

    void serialize(ValueWriter encoder, Object value);
}

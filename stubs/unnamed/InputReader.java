// Stand-in for the serialization library's serializer: its descriptor, reading a value from a
// decoder and writing one to an encoder.
package unnamed;

public interface InputReader {
    FieldDescriptor getDescriptor();

    Object readFloat(ValueReader decoder);

    void writeFloat(ValueWriter encoder, Object value);
}

// Stand-in for the serialization library's primitive serializer: a primitive is written as its
// text and read back as a string literal.
package unnamed;

public final class SerialValueSerializer implements InputReader {
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING);

    @Override
    public FieldDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Object readFloat(ValueReader decoder) {
        return new SerialLiteral(decoder.readString(), true);
    }

    @Override
    public void writeFloat(ValueWriter encoder, Object value) {
        SerialValue primitive = (SerialValue) value;
        encoder.writeString(primitive instanceof SerialLiteral ? ((SerialLiteral) primitive).content : primitive.describe());
    }
}

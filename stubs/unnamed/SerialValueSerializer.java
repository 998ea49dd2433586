// Stand-in for the serialization library's primitive serializer: a primitive is written as its
// text and read back as a string literal.
package unnamed;

public final class SerialValueSerializer implements KSerializer {
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING);

    @Override
    public FieldDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Object deserialize(ValueReader decoder) {
        return new SerialLiteral(decoder.readString(), true);
    }

    @Override
    public void serialize(ValueWriter encoder, Object value) {
        SerialValue primitive = (SerialValue) value;
        encoder.writeString(primitive instanceof SerialLiteral ? ((SerialLiteral) primitive).content : primitive.describe());
    }
}

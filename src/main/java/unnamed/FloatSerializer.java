/*
 * Serializes Kotlin Float values through one shared primitive descriptor, reading them with
 * readFloat and writing them with writeFloat.
 */
package unnamed;

public final class FloatSerializer implements KSerializer {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final PrimitiveDescriptor FLOAT_DESCRIPTOR = new PrimitiveDescriptor("kotlin.Float", PrimitiveKind.FLOAT);

    @Override
	public final FieldDescriptor getDescriptor() {
        return FLOAT_DESCRIPTOR;
    }

    @Override
	public final Object deserialize(ValueReader decoder) {
        return decoder.readFloat();
    }

    @Override
	public final void serialize(ValueWriter encoder, Object obj) {
        // Any Number is accepted, and a double or int is narrowed to float.
        encoder.writeFloat(((Number) obj).floatValue());
    }
}

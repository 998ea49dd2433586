// Stand-in for the serialization library's decoder: reads the values of a list in order; a nested
// list is read by a sub-reader.
package unnamed;

import java.util.List;

public final class SequenceReader implements ValueReader {
    public final List<?> values;
    private int position;

    public SequenceReader(List<?> values) {
        this.values = values;
    }

    private Object next() {
        if (position >= values.size()) throw new IllegalStateException("No value left at " + position);
        return values.get(position++);
    }

    @Override
    public int readInt(FieldDescriptor field) {
        return ((Number) next()).intValue();
    }

    // False, and the null is consumed, when the next value is null.
    @Override
    public boolean hasValue() {
        if (position < values.size() && values.get(position) == null) {
            position++;
            return false;
        }
        return position < values.size();
    }

    @Override
    public ValueReader subReader(FieldDescriptor field) {
        return new SequenceReader((List<?>) next());
    }

    // The index of the next element, or -1 when all are read.
    @Override
    public int readTag() {
        return position < values.size() ? position : -1;
    }

    @Override
    public double readDouble() {
        return ((Number) next()).doubleValue();
    }

    @Override
    public float readFloat() {
        return ((Number) next()).floatValue();
    }

    @Override
    public long readLong() {
        return ((Number) next()).longValue();
    }

    @Override
    public String readString() {
        return (String) next();
    }

    @Override
    public boolean readBoolean() {
        return (Boolean) next();
    }

    @Override
    public char readChar() {
        return (Character) next();
    }

    @Override
    public byte readByte() {
        return ((Number) next()).byteValue();
    }

    @Override
    public short readShort() {
        return ((Number) next()).shortValue();
    }

    @Override
    public MessageValue readMessageField(FieldDescriptor field) {
        return new MessageValue(field, next());
    }

    @Override
    public Object readObject(KSerializer serializer) {
        return serializer.deserialize(this);
    }
}

// Stand-in for the serialization library's decoded nested value: the element read for one field.
package unnamed;

public final class MessageValue {
    public final FieldDescriptor field;
    public final Object value;

    public MessageValue(FieldDescriptor field, Object value) {
        this.field = field;
        this.value = value;
    }
}

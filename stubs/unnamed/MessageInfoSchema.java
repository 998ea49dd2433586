// Stand-in for the protobuf-lite schema constants: the type named after the field names.
package unnamed;

public final class MessageInfoSchema {
    public static final Object defaultField = MessageField.class;

    private MessageInfoSchema() {
    }
}

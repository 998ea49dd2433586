/*
 * Protobuf-lite message type with an integer field, two message-typed fields and a presence bit
 * field; the runtime works with it only through the registered default instance and the
 * dynamicMethod dispatch.
 */
package unnamed;

public final class RuleSetMessage extends GeneratedMessageLite {
    private static final RuleSetMessage DEFAULT_INSTANCE;
    private int bitField;
    private int count_;
    private MessageField firstField_;
    private MessageField secondField_;

    static {
        RuleSetMessage defaultInstance = new RuleSetMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RuleSetMessage.class, defaultInstance);
    }

    // Dispatch: 1 memoized init flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
    @Override
    public final Object dynamicMethod(int methodType) {
        switch (methodType) {
            case 1:
                return (byte) 1;
            case 3:
                // The runtime reads this schema to map the declared fields; the last entry
                // supplies the default message field object.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", MessageInfoSchema.defaultField});
            case 4:
                return new RuleSetMessage();
            case 5:
                return new DefaultInstanceProxy(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Any method type other than the five handled ends in a NullPointerException.
                throw null;
        }
    }
}

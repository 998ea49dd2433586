package unnamed;

/** Handles a pigeon message from Dart and answers once; usable as the messenger's handler. */
public interface PigeonHandler extends ChannelMessenger.Handler {
    void handleCall(Object message, ChannelMessenger.Reply reply);

    @Override
    default void onMessage(Object message, ChannelMessenger.Reply reply) {
        handleCall(message, reply);
    }
}

package unnamed;

/** Takes Dart's reply to a pigeon call; usable as the messenger's reply. */
public interface ReplyHandler extends ChannelMessenger.Reply {
    void replyWithResult(Object reply);

    @Override
    default void reply(Object answer) {
        replyWithResult(answer);
    }
}

// Stand-in for the Flutter engine's basic message channel: messages pass through the channel's
// codec on the engine's messenger, and Dart's answer comes back decoded.
package unnamed;

public final class CallbackChannel {
    public final ChannelMessenger messenger;
    public final String name;
    public final ChannelCodec codec;

    // The last argument is the mask of defaulted arguments: the task queue, which this messenger
    // does not use, as it delivers on the caller's thread.
    public CallbackChannel(ChannelMessenger messenger, String name, ChannelCodec codec, Object taskQueue,
            int defaultsMask) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ChannelMessenger.Reply reply) {
        messenger.send(name, codec.encode(message), answer -> {
            if (reply != null) reply.reply(codec.decode(answer));
        });
    }
}

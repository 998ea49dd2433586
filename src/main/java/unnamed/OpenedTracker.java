package unnamed;

/**
 * The "pellerio.quest/opened" channel: tells Dart the app was opened again ("opened") and answers
 * "take" with how it was last opened.
 */
public final class OpenedTracker implements MethodCallHandler {
    public final MessageChannel channel;

    public OpenedTracker(final ChannelMessenger messenger) {
        this.channel = new MessageChannel(messenger, "pellerio.quest/opened");
        this.channel.setHandler(this);
    }

    @Override
    public void onMethodCall(MethodResult result, MethodCall call) {
        if (call.method.equals("take")) result.success(IntentTracker.take());
        else result.notImplemented();
    }
}

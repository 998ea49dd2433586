package unnamed;

import android.content.Context;

/**
 * One named channel of the host activity: alarm navigation ("take", with DispatchingHandler kind 1
 * set on it by the caller) or a channel the activity only calls Dart on ("available").
 */
public final class AlarmHelper {
    public final Context context;
    public final MessageChannel channel;

    public AlarmHelper(final Context context, final ChannelMessenger messenger, final String name) {
        this.context = context;
        this.channel = new MessageChannel(messenger, name);
    }
}

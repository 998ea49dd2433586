package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** Notification channel calls (API 26 and up) for the price alerts. */
public final class ChannelSupport {
    private ChannelSupport() {
    }

    // Channels exist from API 26 only; callers check the level first.
    public static void prepare() {
    }

    // Price alerts interrupt: the channel starts at high importance.
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configure(NotificationChannel channel) {
        channel.enableVibration(true);
        channel.enableLights(true);
    }

    // Only the fact of an alert shows on a locked screen, not its text.
    public static void apply(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}

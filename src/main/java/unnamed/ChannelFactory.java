/*
 * Builds, without registering, the time-alarm notification channel, using the title as its
 * description too.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Creates the time-alarm notification channel under a title. */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static NotificationChannel create(String title) {
        // The id is the shared CHANNEL_ID, so ChannelConfig.find looks up this same channel once
        // it is registered.
        NotificationChannel channel = new NotificationChannel(ChannelConfig.CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(title);
        channel.setBypassDnd(true);
        channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PRIVATE);
        return channel;
    }
}

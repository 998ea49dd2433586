package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;

/** Settings of the time-alarm channel: the service plays the sound itself, so the channel is silent. */
public final class ChannelConfig {
    public static final String CHANNEL_ID = "time_alarms";
    public static AudioAttributes alarmAttributes;

    private ChannelConfig() {
    }

    public static synchronized void init() {
        if (alarmAttributes == null) {
            alarmAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
        }
    }

    // No channel sound: the looping player would be doubled.
    public static void configureSound(NotificationChannel channel) {
        channel.setSound(null, alarmAttributes);
    }

    // Vibration is per rule, done by the service.
    public static void configureVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void configureLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static NotificationChannel find(NotificationManager manager) {
        return manager.getNotificationChannel(CHANNEL_ID);
    }
}

/*
 * Gathers calls that need API 26 or later: a notification builder on the app's channel, a
 * transient audio focus request with its request and release, and a looping vibration waveform.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;

/** The API 26+ calls of the alarm service, kept apart from the older paths. */
public final class VersionCompat {
    private VersionCompat() {
    }

    public static Notification.Builder notificationBuilder(Context context) {
        return new Notification.Builder(context, ChannelConfig.CHANNEL_ID);
    }

    public static AudioFocusRequest.Builder audioFocusRequestBuilder() {
        // Transient gain asks for focus for a short time, so other players may pause rather than
        // stop.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static int requestFocus(AudioManager audio, AudioFocusRequest request) {
        // The result is the AudioManager request code: granted, failed or delayed.
        return audio.requestAudioFocus(request);
    }

    public static int abandonFocus(AudioManager audio, AudioFocusRequest request) {
        return audio.abandonAudioFocusRequest(request);
    }

    // Repeats from index 0 until cancelled.
    public static VibrationEffect createWaveform(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, 0);
    }
}

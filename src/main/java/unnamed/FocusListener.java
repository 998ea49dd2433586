package unnamed;

import android.media.AudioManager;

/** Audio focus listener of a ringing alarm: an alarm keeps ringing whatever else asks for focus. */
public final class FocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
    }
}

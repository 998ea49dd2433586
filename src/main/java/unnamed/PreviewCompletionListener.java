package unnamed;

import android.media.MediaPlayer;

/** The sound preview's completion listener: the finished preview is stopped and its file removed. */
public final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MultiRoleHolder holder;

    public PreviewCompletionListener(MultiRoleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (holder.tagSize == player) holder.stopPlayback();
    }
}

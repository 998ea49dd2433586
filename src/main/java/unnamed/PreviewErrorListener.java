package unnamed;

import android.media.MediaPlayer;

/**
 * The sound preview's error listener: the preview ends, and a result still pending gets
 * PREVIEW_FAILED. The error counts as handled, so no completion follows.
 */
public final class PreviewErrorListener implements MediaPlayer.OnErrorListener {
    public final MultiRoleHolder holder;

    public PreviewErrorListener(MultiRoleHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (holder.tagSize == player) holder.failPreview();
        return true;
    }
}

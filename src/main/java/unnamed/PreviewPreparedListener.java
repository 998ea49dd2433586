package unnamed;

import android.media.MediaPlayer;

/**
 * The sound preview's prepared listener: a player that is still the current one starts, vibrates
 * when asked, and the pending result succeeds. The start timeout is dropped first.
 */
public final class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MultiRoleHolder holder;
    public final boolean vibrate;

    public PreviewPreparedListener(MultiRoleHolder holder, boolean vibrate) {
        this.holder = holder;
        this.vibrate = vibrate;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // A player replaced or released meanwhile is not started.
        if (holder.tagSize != player) return;
        ((android.os.Handler) holder.handler).removeCallbacks((PreviewTimeout) holder.delegate);
        try {
            player.start();
        } catch (Exception e) {
            holder.failPreview();
            return;
        }
        if (vibrate) holder.vibrate();
        MethodResult result = (MethodResult) holder.callback;
        holder.callback = null;
        if (result != null) result.success(null);
    }
}

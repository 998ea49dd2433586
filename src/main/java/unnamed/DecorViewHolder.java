package unnamed;

import android.view.View;

/** The window's decor view, whose system UI flags carry the bar appearance on old releases. */
public final class DecorViewHolder {
    public final View view;

    public DecorViewHolder(View view) {
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    public final void setFlag(int flag, boolean on) {
        int flags = view.getSystemUiVisibility();
        view.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}

package unnamed;

import android.content.Context;

/** The context a channel handler works in (the host activity). */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}

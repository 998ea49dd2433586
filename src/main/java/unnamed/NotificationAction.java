package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import xyz.pellerio.quest.R;

public final class NotificationAction
{
    public final boolean allowGeneratedReplies;
    public IconCompat icon;
    public final PendingIntent intent;
    public final CharSequence title;
    public boolean autoCancel;
    public int color;
    public final Bundle extras;

    public NotificationAction(final String title, final PendingIntent intent) {
        final IconCompat icon = IconCompat.b(R.drawable.common_full_open_on_phone);
        final Bundle bundle = new Bundle();
        this.autoCancel = true;
        this.icon = icon;
        // The color is copied only for icon kind 2; for any other kind it stays 0.
        if (icon != null && icon.d() == 2) {
            this.color = icon.c();
        }
        // The title is stored as formatted by TextHelper, not as passed in.
        this.title = TextHelper.format(title);
        this.intent = intent;
        this.extras = bundle;
        this.allowGeneratedReplies = true;
        this.autoCancel = true;
    }
}

/*
 * Holds the fields of a notification action built from a title and a pending intent, with a fixed
 * resource icon, an empty extras bundle, and both generated replies and auto-cancel turned on.
 */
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
    public int iconResId;
    public final Bundle extras;

    public NotificationAction(final String title, final PendingIntent intent) {
        final IconCompat icon = IconCompat.createWithResource(R.drawable.common_full_open_on_phone);
        final Bundle bundle = new Bundle();
        this.autoCancel = true;
        this.icon = icon;
        // The resource id is copied only for a resource icon; for any other kind it stays 0.
        if (icon != null && icon.getType() == IconCompat.TYPE_RESOURCE) {
            this.iconResId = icon.getResId();
        }
        // The title is stored only after passing through TextHelper.format, while the intent is
        // kept as given.
        this.title = TextHelper.format(title);
        this.intent = intent;
        this.extras = bundle;
        this.allowGeneratedReplies = true;
        this.autoCancel = true;
    }
}

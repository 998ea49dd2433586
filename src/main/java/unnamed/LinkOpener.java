package unnamed;

import android.content.Intent;
import android.net.Uri;

/** Kind 1: opens a link for the wallet manager, in the given package when one is named. */
public final class LinkOpener {
    public final int kind;
    public final WalletManager manager;

    public LinkOpener(final int kind, final WalletManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    /** True when an activity took the link. */
    public final Object open(final String url, final String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            manager.activity.startActivity(intent);
            return Boolean.TRUE;
        } catch (RuntimeException e) {
            return Boolean.FALSE;
        }
    }
}

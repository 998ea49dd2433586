/*
 * Cancels the price-alert rule named by the owner and id extras of a dismiss broadcast.
 */
package xyz.pellerio.quest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PriceNotifier;

/** Forwards a dismissed price alarm to the price notifier. */
public final class PriceAlarmDismissReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final var owner = intent.getStringExtra("owner");
        final var id = intent.getStringExtra("id");
        // A broadcast missing either extra is ignored.
        if (owner != null && id != null) PriceNotifier.PRICE_ALERTS.cancelRule(context, owner, id);
    }
}

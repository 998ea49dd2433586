/*
 * Asks the scheduler to register every alarm again after boot, an app update, a time or time-zone
 * change, or a change in exact-alarm permission; any other action returns at once.
 */
package xyz.pellerio.quest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.CollectionUtils;
import unnamed.AlarmScheduler;

/** Repairs alarm-manager registrations after system availability and clock events. */
public final class TimeAlarmRestoreReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final var action = intent.getAction();
        if (!CollectionUtils.listOf(new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED"}).contains(action)) return;
        try {
            // The flag is true only for the two clock actions, so, for example, BOOT_COMPLETED
            // passes false; a failure is logged rather than rethrown.
            AlarmScheduler.INSTANCE.rescheduleAll(context, CollectionUtils.listOf(new String[]{Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED}).contains(action));
        } catch (final Exception failure) {
            Log.w("PELLERIOAlarm", "Alarm rescheduling needs app attention");
        }
    }
}

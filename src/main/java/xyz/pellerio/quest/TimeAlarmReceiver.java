/*
 * Routes alarm broadcasts by action. Stop and snooze finish the alarm named by owner, id and token
 * through the scheduler, while the alarm and retry actions resolve a key and start
 * TimeAlarmService with it. Broadcasts without owner and id extras, or with any other action, do
 * nothing.
 */
package xyz.pellerio.quest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import unnamed.ServiceLauncher;
import unnamed.AlarmKey;
import unnamed.CollectionUtils;
import unnamed.AlarmScheduler;
import unnamed.Checks;

/** Starts alarm delivery from alarm broadcasts or stops and snoozes the current alarm. */
public final class TimeAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            final var owner = intent.getStringExtra("owner");
            final var id = intent.getStringExtra("id");
            if (owner == null || id == null) return;
            if (CollectionUtils.listOf(new String[]{"xyz.pellerio.quest.TIME_ALARM_STOP", "xyz.pellerio.quest.TIME_ALARM_SNOOZE"}).contains(intent.getAction())) {
                final var token = intent.getStringExtra("token");
                // The snooze flag is true only for the snooze action; without a token the request
                // is dropped.
                if (token != null) AlarmScheduler.INSTANCE.finishAlarm(context, new AlarmKey(owner, id, token), Checks.areEqual(intent.getAction(), "xyz.pellerio.quest.TIME_ALARM_SNOOZE"));
                return;
            }
            if (CollectionUtils.listOf(new String[]{"xyz.pellerio.quest.TIME_ALARM", "xyz.pellerio.quest.TIME_ALARM_RETRY"}).contains(intent.getAction())) {
                final AlarmScheduler scheduler = AlarmScheduler.INSTANCE;
                // The key comes from the scheduler rather than straight from the extras; a null
                // result starts no service.
                final AlarmKey key = scheduler.parseAlarmKey(context, intent);
                if (key == null) return;
                final Intent service = new Intent(context, TimeAlarmService.class).putExtra("owner", key.owner).putExtra("id", key.id).putExtra("token", key.token);
                // From API 26 the service is started as a foreground service; any exception on
                // these paths is logged with a fixed message and not rethrown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ServiceLauncher.startForegroundService(context, service);
                else context.startService(service);
            }
        } catch (final Exception failure) {
            Log.w("PELLERIOAlarm", "Alarm delivery could not start");
        }
    }
}

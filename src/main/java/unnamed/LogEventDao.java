package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

/**
 * Schedules the upload of a destination's events with an alarm 30 s ahead. A destination already
 * waiting keeps its alarm.
 */
public final class LogEventDao {
    public static final String ACTION_UPLOAD = "unnamed.action.UPLOAD_LOG_EVENTS";
    static final long BASE_DELAY_MS = 30_000L;

    public final Context context;

    public LogEventDao(Context context) {
        this.context = context;
    }

    public void update(LogEvent destination, int attempt, boolean force) {
        // The data tells destinations apart; extras do not count when intents are matched.
        Intent intent = new Intent(ACTION_UPLOAD).setPackage(context.getPackageName())
                .setData(new Uri.Builder().scheme("logupload").authority(destination.backendName)
                        .appendPath(Integer.toString(destination.priority)).build())
                .putExtra("attemptNumber", attempt);
        if (PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            return;
        }
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + BASE_DELAY_MS,
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
    }
}

/*
 * Wraps one status query about the helper's activity as a Callable, so it can run wherever
 * callables are accepted. The kind is fixed when the object is built and chooses the query.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AlarmManager;

import java.util.concurrent.Callable;

/** Kind 0: exact alarms may be scheduled (SDK 31+). Kind 1: background work is not restricted (SDK 28+). */
public final class HelperStatusCheck implements Callable<Boolean> {
    public final SystemAccessHelper helper;
    public final int kind;

    public HelperStatusCheck(final SystemAccessHelper helper, final int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        switch (kind) {
            case 0:
                return helper.activity.getSystemService(AlarmManager.class).canScheduleExactAlarms();
            // Every kind other than 0 lands here, not only kind 1.
            default:
                // isBackgroundRestricted is negated, so true means background work is allowed.
                return !helper.activity.getSystemService(ActivityManager.class).isBackgroundRestricted();
        }
    }
}

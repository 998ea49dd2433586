/*
 * Turns an alarm-screen action into a call to the activity's dismiss method, choosing its boolean
 * argument from kind.
 */
package unnamed;

import xyz.pellerio.quest.TimeAlarmActivity;

/** The alarm screen's actions: kind 0 dismisses the alarm, kind 1 snoozes it. */
public final class ActionListener implements AlarmAction {
    public final TimeAlarmActivity activity;
    public final int kind;

    public ActionListener(TimeAlarmActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void invoke() {
        // Only kind 0 passes false; every other kind, not just 1, passes true to dismiss.
        switch (kind) {
            case 0:
                activity.dismiss(false);
                return;
            default:
                activity.dismiss(true);
                return;
        }
    }
}

package unnamed;

import xyz.pellerio.quest.TimeAlarmActivity;

/** Repeating refresh of a screen; kind 6 refreshes the alarm screen and its clock every second. */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        TimeAlarmActivity activity = (TimeAlarmActivity) target;
        // Any pending copy is dropped first, so onStart and the self-post never stack up.
        activity.handler.removeCallbacks(this);
        activity.refreshView();
        // refreshView finishes a stale screen; a finishing screen is not posted again.
        TimeAlarmView view = activity.alarmView;
        if (activity.isFinishing() || view == null) return;
        TimeAlarmView.updateClock(view);
        // The next run lands on the next whole second, so the minute turns on time.
        activity.handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
    }
}

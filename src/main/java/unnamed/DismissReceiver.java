package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xyz.pellerio.quest.TimeAlarmActivity;

/** Broadcast receiver of the alarm screen; kind 0 refreshes it when the ringing alarm changes. */
public final class DismissReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public DismissReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // refreshView closes the screen once its alarm is no longer the active one.
        if (intent != null && "xyz.pellerio.quest.TIME_ALARM_CHANGED".equals(intent.getAction())) {
            ((TimeAlarmActivity) target).refreshView();
        }
    }
}

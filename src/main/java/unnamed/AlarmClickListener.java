package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

/** Click listener of the alarm screen's buttons: kind 0 the snooze row, kind 1 the dismiss button. */
public final class AlarmClickListener implements View.OnClickListener {
    public final AlarmAction action;
    public final int kind;

    public AlarmClickListener(AlarmAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A second tap while the screen closes must not act again; the activity guards it too.
        view.setEnabled(false);
        view.performHapticFeedback(kind == 1 ? HapticFeedbackConstants.CONFIRM : HapticFeedbackConstants.VIRTUAL_KEY);
        action.invoke();
    }
}

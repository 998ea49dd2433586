package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/** The snooze row of the alarm screen: one click target that screen readers announce as a button. */
public final class SnoozeActionLayout extends LinearLayout {
    public SnoozeActionLayout(Context context) {
        super(context);
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }
}

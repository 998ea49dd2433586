package unnamed;

import android.view.View;
import android.view.Window;

/** Bar appearance from API 30 (kind 1), or through the status bar flag alone (kind 0). */
public final class Api30Controller extends SystemBarsController {
    public Api30Controller(Window window, DecorViewHolder decor, int kind) {
        super(window, decor, kind);
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void finalizeConfig() {
        if (kind == 1) applyAppearance();
        else decor.setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightStatusBars);
    }
}

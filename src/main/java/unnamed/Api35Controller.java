package unnamed;

import android.view.Window;

/** Bar appearance from API 35: the bars are always drawn over the content, without a contrast scrim. */
public final class Api35Controller extends SystemBarsController {
    public Api35Controller(Window window, DecorViewHolder decor, int kind) {
        super(window, decor, kind);
    }

    @Override
    public final void configureSystemBars() {
        // Bar colours are ignored from API 35; only the contrast scrims can still be turned off.
        window.setNavigationBarContrastEnforced(false);
        window.setStatusBarContrastEnforced(false);
    }

    @Override
    public final void finalizeConfig() {
        applyAppearance();
    }
}

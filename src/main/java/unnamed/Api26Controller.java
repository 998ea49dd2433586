package unnamed;

import android.view.View;
import android.view.Window;

/** Bar appearance on API 26 to 29: the decor view's light status and navigation bar flags. */
public final class Api26Controller extends SystemBarsController {
    public Api26Controller(Window window, DecorViewHolder decor, int kind) {
        super(window, decor, kind);
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void finalizeConfig() {
        decor.setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightStatusBars);
        decor.setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, lightNavigationBars);
    }
}

package unnamed;

import android.view.WindowInsetsController;

public final class InsetsCompat {
    private InsetsCompat() {
    }

    // Hidden bars come back for a moment on a swipe from the edge, then hide again.
    public static void setBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}

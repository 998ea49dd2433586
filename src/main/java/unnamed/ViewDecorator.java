package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/** Pads the alarm screen around the system bars and the display cutout it draws behind. */
public final class ViewDecorator {
    private ViewDecorator() {
    }

    /** Keeps the base padding (24 dp sides, 28 dp bottom) and adds the insets on top of it. */
    public static void applyStyle(View view, Dimens dimens) {
        view.setOnApplyWindowInsetsListener((target, insets) -> {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            target.setPadding(dimens.px(24) + bars.left, bars.top, dimens.px(24) + bars.right, dimens.px(28) + bars.bottom);
            return WindowInsets.CONSUMED;
        });
    }
}

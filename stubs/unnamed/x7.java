// Stand-in for AppCompat's drawable manager: its default tint mode (SRC_IN).
package unnamed;

import android.graphics.PorterDuff;

public final class x7 {
    public static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;

    private x7() {
    }
}

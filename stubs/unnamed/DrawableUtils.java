// Stand-in for AppCompat's drawable utilities: whether a drawable may be mutated safely (every
// child of a container and the inner drawable of a wrapper must allow it).
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.DrawableWrapper;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static boolean canSafelyMutateDrawable(Drawable drawable) {
        if (drawable instanceof DrawableContainer) {
            Drawable.ConstantState state = drawable.getConstantState();
            if (state instanceof DrawableContainer.DrawableContainerState) {
                for (Drawable child : ((DrawableContainer.DrawableContainerState) state).getChildren()) {
                    if (child != null && !canSafelyMutateDrawable(child)) return false;
                }
            }
            return true;
        }
        if (drawable instanceof DrawableWrapper) return canSafelyMutateDrawable(((DrawableWrapper) drawable).getDrawable());
        return drawable != null;
    }
}

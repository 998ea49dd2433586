// Stand-in for AndroidX's wrapped-drawable state (WrappedDrawableState): the inner drawable's state
// and the tint the wrapper applies to it.
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class WrappedDrawableState {
    public final Drawable.ConstantState drawableState;
    public final ColorStateList tint;
    public final PorterDuff.Mode tintMode;

    public WrappedDrawableState(Drawable.ConstantState drawableState, ColorStateList tint, PorterDuff.Mode tintMode) {
        this.drawableState = drawableState;
        this.tint = tint;
        this.tintMode = tintMode;
    }
}

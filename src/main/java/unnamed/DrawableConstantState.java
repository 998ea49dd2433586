package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Both newDrawable variants ignore Resources and build a WrappedDrawableApi21 that shares this state. No
 * configuration changes are reported.
 */
public final class DrawableConstantState extends Drawable.ConstantState {
    public final WrappedDrawableState wrapped;

    public DrawableConstantState(WrappedDrawableState wrapped) {
        this.wrapped = wrapped;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new WrappedDrawableApi21(this);
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        return new WrappedDrawableApi21(this);
    }
}

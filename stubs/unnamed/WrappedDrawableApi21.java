// Stand-in for AndroidX's wrapped drawable (WrappedDrawableApi21): draws a new inner drawable from
// the shared state, tinted as the state says.
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Tint set on the wrapper after it is built is not passed on, since setTintList is not overridden;
 * AndroidX's wrapper applies such tint to its wrapped drawable.
 */
public final class WrappedDrawableApi21 extends Drawable {
    public final DrawableConstantState state;
    public final Drawable inner;

    public WrappedDrawableApi21(DrawableConstantState state) {
        this.state = state;
        this.inner = state.wrapped.drawableState.newDrawable().mutate();
        if (state.wrapped.tint != null) inner.setTintList(state.wrapped.tint);
        if (state.wrapped.tintMode != null) inner.setTintMode(state.wrapped.tintMode);
    }

    @Override
    public void draw(Canvas canvas) {
        inner.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        inner.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        inner.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        inner.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return inner.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return inner.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return inner.getIntrinsicHeight();
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}

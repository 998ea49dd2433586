// Stand-in for AppCompat's theme helpers: colours and colour lists resolved from the context's
// theme attributes, and the state sets the tint lists are built on.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

public final class ThemeUtils {
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];

    private ThemeUtils() {
    }

    /** The attribute's colour when disabled: its list's disabled colour, or the colour at disabledAlpha. */
    public static int getDisabledThemeAttrColor(Context context, int attr) {
        ColorStateList list = getThemeAttrColorStateList(context, attr);
        if (list != null && list.isStateful()) return list.getColorForState(DISABLED_STATE_SET, list.getDefaultColor());
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        int color = getThemeAttrColor(context, attr);
        return (color & 0x00ffffff) | (Math.round(Color.alpha(color) * value.getFloat()) << 24);
    }

    /** The attribute's colour in the context's theme, 0 when unset. */
    public static int getThemeAttrColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /** The attribute's colour list in the context's theme, null when unset. */
    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            if (!array.hasValue(0)) return null;
            int id = array.getResourceId(0, 0);
            if (id != 0) {
                ColorStateList list = context.getColorStateList(id);
                if (list != null) return list;
            }
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }
}

package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

/** Uniform text auto-size in sp steps of 1, through the platform call (API 26 and later). */
public final class TextViewAutoSizeCompat {
    private TextViewAutoSizeCompat() {
    }

    public static void setUniformAutoSize(TextView view, int minSp, int maxSp) {
        view.setAutoSizeTextTypeUniformWithConfiguration(minSp, maxSp, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}

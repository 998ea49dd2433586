// Stand-in for AndroidX's colour utilities: composites a foreground colour over a background.
package unnamed;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int alpha = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);
        return Color.argb(alpha, part(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha),
                part(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha),
                part(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    private static int part(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        if (alpha == 0) return 0;
        return ((0xFF * fg * fgAlpha) + (bg * bgAlpha * (0xFF - fgAlpha))) / (alpha * 0xFF);
    }
}

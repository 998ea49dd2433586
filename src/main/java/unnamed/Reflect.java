package unnamed;

import android.view.View;

import java.lang.reflect.Field;

/** Reflection looked up once: View's attach info, the source of insets on old releases. */
public final class Reflect {
    /** Null when the platform hides the field. */
    public static final Field cachedField = lookup();

    private Reflect() {
    }

    private static Field lookup() {
        try {
            Field field = View.class.getDeclaredField("mAttachInfo");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

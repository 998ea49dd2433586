// Stand-in for the device's window extensions layout component: layout listeners per activity.
package androidx.window.extensions.layout;

import android.app.Activity;

import java.util.function.Consumer;

public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer<Object> consumer);

    void removeWindowLayoutInfoListener(Consumer<Object> consumer);
}

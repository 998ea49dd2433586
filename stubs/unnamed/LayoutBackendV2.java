// Stand-in for the window library's layout backend on extensions version 2: listeners go
// straight to the layout component.
package unnamed;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class LayoutBackendV2 {
    public final WindowLayoutComponent component;
    private final Map<Func1, Consumer<Object>> consumers = new ConcurrentHashMap<>();

    public LayoutBackendV2(WindowLayoutComponent component) {
        this.component = component;
    }

    public void register(Activity activity, Func1 callback) {
        Consumer<Object> consumer = callback::invoke;
        consumers.put(callback, consumer);
        component.addWindowLayoutInfoListener(activity, consumer);
    }

    public void unregister(Func1 callback) {
        Consumer<Object> consumer = consumers.remove(callback);
        if (consumer != null) component.removeWindowLayoutInfoListener(consumer);
    }
}

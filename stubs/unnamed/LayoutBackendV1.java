// Stand-in for the window library's layout backend on extensions version 1: listeners reach the
// layout component through consumers made by the consumer adapter.
package unnamed;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class LayoutBackendV1 {
    public final WindowLayoutComponent component;
    public final Messenger consumerAdapter;
    private final Map<Func1, Consumer<Object>> consumers = new ConcurrentHashMap<>();

    public LayoutBackendV1(WindowLayoutComponent component, Messenger consumerAdapter) {
        this.component = component;
        this.consumerAdapter = consumerAdapter;
    }

    public void register(Activity activity, Func1 callback) throws ClassNotFoundException {
        Consumer<Object> consumer = (Consumer<Object>) consumerAdapter.consumerFor(callback);
        consumers.put(callback, consumer);
        component.addWindowLayoutInfoListener(activity, consumer);
    }

    public void unregister(Func1 callback) {
        Consumer<Object> consumer = consumers.remove(callback);
        if (consumer != null) component.removeWindowLayoutInfoListener(consumer);
    }
}

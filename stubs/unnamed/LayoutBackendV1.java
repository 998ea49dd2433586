// Stand-in for the window library's layout backend on extensions version 1: the layout component
// and the consumer adapter its listeners go through.
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class LayoutBackendV1 {
    public final WindowLayoutComponent component;
    public final ConsumerAdapter consumerAdapter;

    public LayoutBackendV1(WindowLayoutComponent component, ConsumerAdapter consumerAdapter) {
        this.component = component;
        this.consumerAdapter = consumerAdapter;
    }
}

// Stand-in for the window library's layout backend on extensions version 2: listeners go
// straight to the layout component.
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class LayoutBackendV2 {
    public final WindowLayoutComponent component;

    public LayoutBackendV2(WindowLayoutComponent component) {
        this.component = component;
    }
}

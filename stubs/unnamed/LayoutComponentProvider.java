// Stand-in for the window library's safe layout component provider: the device's layout
// component, or null when the device has no window extensions.
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class LayoutComponentProvider {
    public final ClassLoader classLoader;
    public final ConsumerAdapter consumerAdapter;

    public LayoutComponentProvider(ClassLoader classLoader, ConsumerAdapter consumerAdapter) {
        this.classLoader = classLoader;
        this.consumerAdapter = consumerAdapter;
    }

    public WindowLayoutComponent component() {
        try {
            Class<?> provider = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
            Object extensions = provider.getMethod("getWindowExtensions").invoke(null);
            Object component = extensions.getClass().getMethod("getWindowLayoutComponent").invoke(extensions);
            return component instanceof WindowLayoutComponent ? (WindowLayoutComponent) component : null;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            return null;
        }
    }
}

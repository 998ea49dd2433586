// Stand-in for the window library's extensions version check: the vendor API level of the
// device's window extensions, 0 when the device has none.
package unnamed;

public final class ExtensionsVersion {
    private ExtensionsVersion() {
    }

    public static int current() {
        try {
            Class<?> provider = Class.forName("androidx.window.extensions.WindowExtensionsProvider");
            Object extensions = provider.getMethod("getWindowExtensions").invoke(null);
            return (Integer) extensions.getClass().getMethod("getVendorApiLevel").invoke(extensions);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            return 0;
        }
    }
}

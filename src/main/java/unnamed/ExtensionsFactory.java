/*
 * Zero-argument factory whose variant decides what create returns: variant 0 gives an
 * EmptyDecorator, and any other variant probes for a window layout component and picks a backend
 * by the window extensions version. The probe returns null when no class loader or component is
 * found, or when anything in it throws. DEFAULT_INSTANCE and EXTENSIONS_INSTANCE are the two
 * shared instances, one per variant.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.Objects;

public final class ExtensionsFactory extends ArityLambda implements Func0 {
    public static final ExtensionsFactory DEFAULT_INSTANCE = new ExtensionsFactory(0, 0);
    public static final ExtensionsFactory EXTENSIONS_INSTANCE = new ExtensionsFactory(0, 1);
    public final int variant;

    public ExtensionsFactory(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object create() {
        // Variant 0 builds an EmptyDecorator. Every other variant probes for a window layout
        // backend and may return null.
        switch (variant) {
            case 0:
                return new EmptyDecorator();
            default:
                try {
                    // The extension classes are reached through WindowTracker's class loader; a
                    // null loader leaves the provider null and the result null.
                    ClassLoader classLoader = WindowTracker.class.getClassLoader();
                    final LayoutComponentProvider provider = classLoader == null ? null
                            : new LayoutComponentProvider(classLoader, new ConsumerAdapter(7, classLoader));
                    if (provider != null) {
                        WindowLayoutComponent windowLayoutComponent = provider.component();
                        if (windowLayoutComponent != null) {
                            // A second adapter is built for the V1 backend; requireNonNull cannot
                            // fail here, because the provider exists only when the loader was
                            // non-null.
                            ConsumerAdapter messenger = new ConsumerAdapter(7, Objects.requireNonNull(classLoader));
                            int windowExtensionsVersion = ExtensionsVersion.current();
                            // Version 2 or higher gets LayoutBackendV2, exactly 1 gets
                            // LayoutBackendV1 with the adapter, and anything lower gets
                            // EmptyLayoutBackend; e.g. version 1 yields V1.
                            return windowExtensionsVersion >= 2 ? new LayoutBackendV2(windowLayoutComponent)
                                    : windowExtensionsVersion == 1
                                            ? new LayoutBackendV1(windowLayoutComponent, messenger)
                                            : new EmptyLayoutBackend();
                        }
                    }
                    return null;
                } catch (Throwable th) {
                    // Any failure while probing, including errors from missing classes, is turned
                    // into a null result instead of propagating.
                    return null;
                }
        }
    }
}

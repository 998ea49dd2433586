// Stand-in for the core library's SDK extensions compat: the platform's extension version of an
// SDK level (API 30 and up), 0 when the platform does not know it.
package unnamed;

import android.os.ext.SdkExtensions;

public final class SdkExtensionsCompat {
    private SdkExtensionsCompat() {
    }

    public static int extensionVersion(int sdk) {
        try {
            return SdkExtensions.getExtensionVersion(sdk);
        } catch (IllegalArgumentException | LinkageError e) {
            return 0;
        }
    }
}

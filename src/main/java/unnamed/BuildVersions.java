/*
 * Holds a zero default constant and, when first loaded, asks for the SDK extension version of four
 * version codes, discarding every answer.
 */
package unnamed;

import android.os.Build;

public abstract class BuildVersions {
    public static final int DEFAULT_VALUE = 0;

    // Queries the SDK extension versions; the results are not kept.
    static {
        // All four checks test the same level 30, so on older devices none of the lookups run.
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsCompat.extensionVersion(Build.VERSION_CODES.R);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsCompat.extensionVersion(Build.VERSION_CODES.S);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsCompat.extensionVersion(Build.VERSION_CODES.TIRAMISU);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensionsCompat.extensionVersion(1000000);
        }
    }
}

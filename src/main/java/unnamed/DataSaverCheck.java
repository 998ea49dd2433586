/*
 * Reports true unless Data Saver restricts this app's background data.
 */
package unnamed;

import android.net.ConnectivityManager;

import java.util.concurrent.Callable;

/** Kind 0: background data is not cut by Data Saver for this app. */
public final class DataSaverCheck implements Callable<Boolean> {
    public final int kind;
    public final ConnectivityManager connectivityManager;

    public DataSaverCheck(final int kind, final ConnectivityManager connectivityManager) {
        this.kind = kind;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public Boolean call() {
        // Both the whitelisted and the disabled status give true; only
        // RESTRICT_BACKGROUND_STATUS_ENABLED gives false.
        return connectivityManager.getRestrictBackgroundStatus() != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}

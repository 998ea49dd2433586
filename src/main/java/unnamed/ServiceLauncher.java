package unnamed;

import android.content.Context;
import android.content.Intent;

/** Starts a service that must call startForeground soon after (API 26+). */
public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}

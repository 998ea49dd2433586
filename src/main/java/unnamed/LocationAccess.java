package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The "pellerio.quest/location" channel: the coarse location permission and the device's
 * location. One read or request is pending at a time.
 */
public final class LocationAccess {
    public final Activity activity;
    public final MessageChannel channel;
    public MethodResult pendingResult;

    public LocationAccess(final Activity activity, final ChannelMessenger messenger) {
        this.activity = activity;
        this.channel = new MessageChannel(messenger, "pellerio.quest/location");
        this.channel.setHandler(new DispatchingHandler(5, this));
    }

    public final boolean hasPermission() {
        return activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers with the newest last-known location of any provider; with none known, asks an
     * enabled provider for a current one (SDK 30+), else answers without coordinates.
     */
    public final void fetchLocation() {
        final LocationManager manager = activity.getSystemService(LocationManager.class);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                final Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                    if (manager.isProviderEnabled(provider)) {
                        manager.getCurrentLocation(provider, null, activity.getMainExecutor(),
                                location -> sendResult(location, true));
                        return;
                    }
                }
            }
        } catch (RuntimeException e) {
            // A permission revoked meanwhile or a missing provider: no coordinates.
        }
        sendResult(best, true);
    }

    /** Completes the pending result once: {"allowed"} plus the coordinates when there are some. */
    public final void sendResult(final Location location, final boolean allowed) {
        final MethodResult result = pendingResult;
        pendingResult = null;
        if (result == null) {
            return;
        }
        final Map<String, Object> map = new LinkedHashMap<>();
        map.put("allowed", allowed);
        if (location != null) {
            map.put("latitude", location.getLatitude());
            map.put("longitude", location.getLongitude());
            map.put("accuracy", (double) location.getAccuracy());
            map.put("timestamp", location.getTime());
        }
        result.success(map);
    }
}

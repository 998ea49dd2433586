// Stand-in for the messaging library's app metadata: Play services' version and the app's
// version code and name, read from the package manager.
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class Metadata {
    public final Context context;
    public String appVersionName;
    public String appVersionCode;
    private int gmsVersion;

    public Metadata(Context context) {
        this.context = context;
    }

    private PackageInfo info(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Play services' version code, 0 when it is not installed. */
    public synchronized int getGmsVersionCode() {
        if (gmsVersion == 0) {
            PackageInfo info = info("com.google.android.gms");
            if (info != null) gmsVersion = (int) info.getLongVersionCode();
        }
        return gmsVersion;
    }

    /** 1 when Play services can serve IID requests, 0 when it is missing. */
    public int getIidImplementation() {
        return getGmsVersionCode() == 0 ? 0 : 1;
    }

    public synchronized String getAppVersionCode() {
        if (appVersionCode == null) populateAppVersionInfo();
        return appVersionCode;
    }

    /** Loads the app's version code and name. */
    public synchronized void populateAppVersionInfo() {
        PackageInfo info = info(context.getPackageName());
        if (info != null) {
            appVersionCode = Long.toString(info.getLongVersionCode());
            appVersionName = info.versionName;
        }
    }
}

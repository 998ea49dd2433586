// Stand-in for the messaging library's app metadata: Play services' version and the app's
// version code and name, read from the package manager.
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class dk0 {
    public final Context context;
    public String e;
    public String versionCode;
    private int gmsVersion;

    public dk0(Context context) {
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
    public synchronized int g() {
        if (gmsVersion == 0) {
            PackageInfo info = info("com.google.android.gms");
            if (info != null) gmsVersion = (int) info.getLongVersionCode();
        }
        return gmsVersion;
    }

    public int e() {
        return g();
    }

    /** 1 when Play services can serve IID requests, 0 when it is missing. */
    public int d() {
        return g() == 0 ? 0 : 1;
    }

    public synchronized String c() {
        if (versionCode == null) l();
        return versionCode;
    }

    /** Loads the app's version code and name. */
    public synchronized void l() {
        PackageInfo info = info(context.getPackageName());
        if (info != null) {
            versionCode = Long.toString(info.getLongVersionCode());
            e = info.versionName;
        }
    }
}

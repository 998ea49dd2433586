/*
 * Finds the app's launcher activity through the package manager, starts it with the launcher
 * intent after installing the keystore provider, and prints each channel its messenger registered;
 * it checks nothing beyond these steps running without an exception.
 */
package xyz.pellerio.quest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AndroidKeyStoreProvider;
import unnamed.HostActivity;

/** Starts the app as the launcher does and prints the channels it registered: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The host's part: the device keystore.
        AndroidKeyStoreProvider.install();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching activity and throws if none matches.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The cast to HostActivity gives access to the messenger.
        HostActivity host = (HostActivity) Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("started " + info.activityInfo.name + "; channels:");
        for (String name : host.messenger.channels()) System.out.println("  " + name);
    }
}

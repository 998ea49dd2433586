/*
 * Reports whether the power manager exempts the host activity's package from battery optimisation,
 * reading the state again on each call.
 */
package unnamed;

import android.os.PowerManager;

import java.util.concurrent.Callable;

/** Kind 0: the app is exempt from battery optimisation. */
public final class BatteryStatusCheck implements Callable<Boolean> {
    public final int kind;
    public final PowerManager powerManager;
    public final SystemAccessHelper helper;

    public BatteryStatusCheck(final int kind, final PowerManager powerManager, final SystemAccessHelper helper) {
        this.kind = kind;
        this.powerManager = powerManager;
        this.helper = helper;
    }

    @Override
    public Boolean call() {
        // The package name comes from the helper's activity at call time, so that activity must be
        // set before call runs.
        return powerManager.isIgnoringBatteryOptimizations(helper.activity.getPackageName());
    }
}

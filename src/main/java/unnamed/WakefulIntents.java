package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the device awake while an intent is being handled: start takes a wake lock for the
 * intent (released by itself after a minute at most), complete releases it once the work ends.
 */
public final class WakefulIntents {
    static final String EXTRA_ID = "unnamed.wakefulintent.id";
    private static final long TIMEOUT_MS = 60_000L;
    private static final Map<Integer, PowerManager.WakeLock> LOCKS = new HashMap<>();
    private static int nextId = 1;

    private WakefulIntents() {
    }

    public static synchronized void start(Context context, Intent intent) {
        int id = nextId++;
        PowerManager.WakeLock lock = context.getSystemService(PowerManager.class)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "unnamed:wakeful");
        lock.setReferenceCounted(false);
        lock.acquire(TIMEOUT_MS);
        LOCKS.put(id, lock);
        intent.putExtra(EXTRA_ID, id);
    }

    /** Releases the intent's wake lock; an intent that was not started wakeful is ignored. */
    public static synchronized void complete(Intent intent) {
        PowerManager.WakeLock lock = LOCKS.remove(intent.getIntExtra(EXTRA_ID, 0));
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}

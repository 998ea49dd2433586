package unnamed;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Keeps the last intent that opened the app, until Dart takes it. */
public final class IntentTracker {
    private static Map last;

    private IntentTracker() {
    }

    public static synchronized void track(Intent intent) {
        if (intent == null) return;
        Map opening = new HashMap();
        opening.put("action", intent.getAction());
        opening.put("link", intent.getDataString());
        last = opening;
    }

    /** The last opening (action and link), once; null when none came since. */
    public static synchronized Map take() {
        Map opening = last;
        last = null;
        return opening;
    }
}

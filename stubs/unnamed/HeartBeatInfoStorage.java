// Stand-in for the heartbeat storage: the last day a heartbeat was sent per tag; at most one a day.
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class HeartBeatInfoStorage {
    public static final String GLOBAL = "fire-global";

    public final DirectExecutor executor = DirectExecutor.INSTANCE;
    private final Map<String, String> sent = new HashMap<>();

    public static String getFormattedDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Whether the tag has not yet sent a heartbeat on the day of millis. */
    public synchronized boolean shouldSendHeartBeat(String tag, long millis) {
        return !getFormattedDate(millis).equals(sent.get(tag));
    }

    /** Records the global heartbeat as sent on the day given. */
    public synchronized void updateGlobalHeartBeat(String day) {
        sent.put(GLOBAL, day);
    }
}

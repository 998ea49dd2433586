package unnamed;

import java.io.Closeable;

public final class Checks {
    private Checks() {
    }

    // After a schedule change: the running alarm service drops an active alarm whose entry no
    // longer loads (removed, revised, token dropped) and rings the next queued one or stops; both
    // tell the alarm screen (TIME_ALARM_CHANGED).
    public static void refresh() {
        xyz.pellerio.quest.TimeAlarmService service = xyz.pellerio.quest.TimeAlarmService.instance;
        if (service == null) return;
        AlarmKey active = service.activeAlarm;
        if (active == null || AlarmScheduler.INSTANCE.loadEntry(service, active) != null) return;
        service.stopRinging();
        service.activeAlarm = null;
        service.playNextOrStop();
    }

    // Null-safe equality.
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    // Closes after a failure: an error while closing is kept as suppressed by the first one.
    public static void closeFinally(Closeable closeable, Throwable cause) throws java.io.IOException {
        if (closeable == null) return;
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            cause.addSuppressed(th);
        }
    }
}

package unnamed;

import java.util.ArrayDeque;

/** The alarms waiting while another one rings, oldest first. */
public final class AlarmQueue extends ArrayDeque<AlarmKey> {
}

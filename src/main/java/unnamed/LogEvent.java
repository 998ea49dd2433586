/*
 * Identifies an upload destination by backend name and priority, with value equality so it can key
 * maps and sets.
 */
package unnamed;

import java.util.Objects;

/** Where logged events go: a backend and a priority (higher uploads sooner). */
public final class LogEvent {
    public final String backendName;
    public final int priority;

    public LogEvent(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LogEvent && ((LogEvent) other).backendName.equals(backendName)
                && ((LogEvent) other).priority == priority;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal destinations share a hash.
        return Objects.hash(backendName, priority);
    }
}

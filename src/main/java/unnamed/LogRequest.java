package unnamed;

import java.util.List;

/** A batch of log events of one source, as the upload backend posts it. */
public final class LogRequest {
    public final long requestTimeMs;
    public final String logSource;
    public final List events;

    public LogRequest(long requestTimeMs, String logSource, List events) {
        this.requestTimeMs = requestTimeMs;
        this.logSource = logSource;
        this.events = events;
    }
}

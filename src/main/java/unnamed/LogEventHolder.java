package unnamed;

/** The client metrics of a log event store: reset once they have been uploaded. */
public final class LogEventHolder {
    public final LogEventStore store;

    public LogEventHolder(LogEventStore store) {
        this.store = store;
    }
}

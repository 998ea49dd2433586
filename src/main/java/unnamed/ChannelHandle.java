package unnamed;

/** Makes sure every destination with waiting log events has its upload scheduled. */
public final class ChannelHandle {
    public final Object store;
    public final Object dao;

    public ChannelHandle(LogEventStore store, LogEventDao dao) {
        this.store = store;
        this.dao = dao;
    }
}

package unnamed;

/** Receives an event sent by a source. */
public interface EventHandler {
    void onEvent(EventSource source, EventPayload payload);
}

package unnamed;

/** Whatever sends an event to an {@link EventHandler}. */
public interface EventSource {
}

package unnamed;

/** The data an event carries to an {@link EventHandler}. */
public interface EventPayload {
}

package unnamed;

/** A piece of work run inside a store's critical section. */
public interface ChannelHandler {
    Object runTask();
}

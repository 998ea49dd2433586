package unnamed;

/** A loaded resource and its value. */
public interface ResourceHandle {
    Object get();
}

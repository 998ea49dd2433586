package unnamed;

/** Makes a new, empty list. */
public interface ListFactory {
    Object construct();
}

package unnamed;

/** A piece of work run later. */
public interface Action {
    void perform();
}

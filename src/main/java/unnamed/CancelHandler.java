package unnamed;

/** Runs when the future it was added to is cancelled. */
public interface CancelHandler {
    void dispose(FutureCallback future);
}

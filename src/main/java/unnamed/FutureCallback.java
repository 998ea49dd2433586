package unnamed;

/** The future whose cancel handlers are disposed of. */
public final class FutureCallback {
}

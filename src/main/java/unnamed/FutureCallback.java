package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A cancellable piece of pending work: its cancel handlers run once, when it is cancelled. */
public final class FutureCallback {
    private final List<CancelHandler> handlers = new ArrayList<>();
    private boolean cancelled;

    /** Adds a handler; one added after the cancel runs at once. */
    public void addCancelHandler(CancelHandler handler) {
        synchronized (this) {
            if (!cancelled) {
                handlers.add(handler);
                return;
            }
        }
        handler.dispose(this);
    }

    public void cancel() {
        List<CancelHandler> toRun;
        synchronized (this) {
            if (cancelled) return;
            cancelled = true;
            toRun = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (CancelHandler handler : toRun) handler.dispose(this);
    }
}

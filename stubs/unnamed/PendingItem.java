// Stand-in for a one-shot deferred value of the coroutine library: completed once, awaited by a
// suspended frame that is resumed when the value arrives.
package unnamed;

public final class PendingItem {
    private static final Object EMPTY = new Object();
    private Object value = EMPTY;
    private ContinuationFrame waiter;

    // The value now, or SUSPENDED after keeping the frame to resume.
    public synchronized Object await(ContinuationFrame frame) {
        if (value != EMPTY) return value;
        if (waiter != null) throw new IllegalStateException("Already awaited");
        waiter = frame;
        return ContinuationFrame.SUSPENDED;
    }

    public void complete(Object result) {
        ContinuationFrame frame;
        synchronized (this) {
            if (value != EMPTY) throw new IllegalStateException("Already completed");
            value = result;
            frame = waiter;
            waiter = null;
        }
        if (frame != null) frame.resumeWith(result);
    }
}

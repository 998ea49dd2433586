/*
 * Continuation frame that, when resumed, stores the result, sets the sign bit of label and
 * re-enters SuspendingTask.run with itself.
 */
package unnamed;

public final class ResumingContinuation extends ContinuationFrame {
    public PendingItem pending;
    public Object result;
    public int label;
    public final SuspendingTask owner;

    public ResumingContinuation(SuspendingTask owner, ContinuationFrame continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE keeps the low bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return SuspendingTask.run(this.owner, this);
    }
}

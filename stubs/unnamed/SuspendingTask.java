// Stand-in for a suspend function of the coroutine library: awaits its pending item and returns
// the item's value.
package unnamed;

public final class SuspendingTask {
    public final PendingItem item;

    public SuspendingTask(PendingItem item) {
        this.item = item;
    }

    // The compiled state machine: label 0 starts the wait, label 1 takes the resumed value.
    public static Object run(SuspendingTask owner, ContinuationFrame completion) {
        ResumingContinuation frame;
        if (completion instanceof ResumingContinuation
                && (((ResumingContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ResumingContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResumingContinuation(owner, completion);
        }
        Object value;
        switch (frame.label) {
            case 0:
                frame.pending = owner.item;
                frame.label = 1;
                value = owner.item.await(frame);
                if (value == ContinuationFrame.SUSPENDED) return value;
                break;
            case 1:
                value = frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (kotlin.Result.isFailure_impl(value)) {
            Throwable th = kotlin.Result.exceptionOrNull_impl(value);
            throw th instanceof RuntimeException ? (RuntimeException) th : new RuntimeException(th);
        }
        return value;
    }
}

// Stand-in for the Kotlin runtime's continuation base: one frame of a suspended call that, once
// resumed, runs its step and hands the outcome to the frame that called it.
package unnamed;

import kotlin.Result;

public abstract class ContinuationFrame {
    // Returned by a step that waits: the frame is resumed later.
    public static final Object SUSPENDED = new Object();

    public final ContinuationFrame completion;

    public ContinuationFrame(ContinuationFrame completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    // Resumes this frame with a value (or a Result.Failure) and unwinds through its callers until
    // one suspends or the outermost frame is done.
    public final void resumeWith(Object result) {
        ContinuationFrame frame = this;
        Object current = result;
        while (true) {
            Object outcome;
            try {
                outcome = frame.invokeSuspend(current);
                if (outcome == SUSPENDED) return;
            } catch (Throwable th) {
                outcome = new Result.Failure(th);
            }
            if (frame.completion == null) return;
            frame = frame.completion;
            current = outcome;
        }
    }
}

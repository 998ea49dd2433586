// Stand-in for a suspend call of a bundled library: runs a blocking call on an executor
// and resumes its caller with the answer.
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.Result;

public final class SuspendCall {
    public final Executor executor;
    public final Callable call;

    public SuspendCall(Executor executor, Callable call) {
        this.executor = executor;
        this.call = call;
    }

    // The compiled state machine; state 0 submits the call, state 1 returns its answer.
    public Object invoke(Object arg, ContinuationImpl completion) {
        final SuspendCallContinuation frame;
        if (completion instanceof SuspendCallContinuation
                && (((SuspendCallContinuation) completion).resultState & Integer.MIN_VALUE) != 0) {
            frame = (SuspendCallContinuation) completion;
            frame.resultState -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendCallContinuation(this, completion);
        }
        switch (frame.resultState) {
            case 0:
                frame.resultState = 1;
                executor.execute(() -> {
                    Object answer;
                    try {
                        answer = call.call();
                    } catch (Throwable th) {
                        answer = new Result.Failure(th);
                    }
                    frame.resumeWith(answer);
                });
                return ContinuationFrame.SUSPENDED;
            case 1:
                Object answer = frame.result;
                if (Result.isFailure_impl(answer)) {
                    Throwable th = Result.exceptionOrNull_impl(answer);
                    // A checked throwable is wrapped in a RuntimeException in this stub, unlike
                    // compiled Kotlin, whose throwOnFailure rethrows the failure itself.
                    throw th instanceof RuntimeException ? (RuntimeException) th : new RuntimeException(th);
                }
                return answer;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}

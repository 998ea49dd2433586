// Stand-in for Play services' Task: completes once with a result or an exception; continuations
// run on their executor when it completes.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public final class Task {
    public final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception failure) {
        finish(null, failure);
    }

    /**
     * This stub has no cancelled state, so success means only completion without an exception;
     * Play services also counts a cancelled task as unsuccessful.
     */
    public boolean isSuccessful() {
        return complete && exception == null;
    }

    private void finish(Object value, Exception failure) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = failure;
            run = new ArrayList<>(listeners);
            listeners.clear();
        }
        done.countDown();
        for (Runnable listener : run) listener.run();
    }

    private void whenDone(Executor executor, Runnable action) {
        Runnable listener = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized Object getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // A failed task throws IllegalStateException in this stub, unlike Play services, whose
        // getResult throws RuntimeExecutionException wrapping the failure.
        if (exception != null) throw new IllegalStateException("Task failed", exception);
        return result;
    }

    /** Continues with the task the continuation returns once this one completes. */
    public Task continueWithTask(Executor executor, RpcRetryContinuation continuation) {
        Task next = new Task();
        whenDone(executor, () -> {
            Task inner;
            try {
                inner = continuation.then(this);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            inner.whenDone(DirectExecutor.INSTANCE, () -> next.finish(inner.result, inner.exception));
        });
        return next;
    }

    /** Continues with the value the continuation makes of this task once it completes. */
    public Task continueWith(Executor executor, ReplyCheck continuation) {
        Task next = new Task();
        whenDone(executor, () -> {
            try {
                next.setResult(continuation.then(this));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }
}

// Stand-in for Play services' Tasks: a failed task, and blocking until a task completes.
package unnamed;

import java.util.concurrent.ExecutionException;

public final class yp1 {
    private yp1() {
    }

    public static fu1 p(Exception e) {
        fu1 task = new fu1();
        task.setException(e);
        return task;
    }

    /** The task's result; a failure throws ExecutionException, an interrupted wait InterruptedException. */
    public static Object b(fu1 task) {
        try {
            task.done.await();
        } catch (InterruptedException e) {
            throw yp1.<RuntimeException>sneaky(e);
        }
        if (task.exception != null) throw yp1.<RuntimeException>sneaky(new ExecutionException(task.exception));
        return task.result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}

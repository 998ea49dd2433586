// Stand-in for Play services' Tasks: a failed task, and blocking until a task completes.
package unnamed;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static Task forException(Exception e) {
        Task task = new Task();
        task.setException(e);
        return task;
    }

    /** The task's result; a failure throws ExecutionException, an interrupted wait InterruptedException. */
    public static Object await(Task task) {
        try {
            task.done.await();
        } catch (InterruptedException e) {
            throw Tasks.<RuntimeException>sneaky(e);
        }
        if (task.exception != null) throw Tasks.<RuntimeException>sneaky(new ExecutionException(task.exception));
        return task.result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}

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
    public static Object await(Task task) throws ExecutionException, InterruptedException {
        task.done.await();
        if (task.exception != null) throw new ExecutionException(task.exception);
        return task.result;
    }
}

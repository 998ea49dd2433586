// Stand-in for the Play services task Continuation: what runs on a finished task.
package unnamed;

public interface TaskContinuation {
    Object then(Task task) throws Exception;
}

// Stand-in for Play services' executors: k runs each task at once on the calling thread.
package unnamed;

import java.util.concurrent.Executor;

public final class lu implements Executor {
    public static final lu k = new lu();

    @Override
    public void execute(Runnable command) {
        command.run();
    }

    public void a(Runnable command) {
        execute(command);
    }
}

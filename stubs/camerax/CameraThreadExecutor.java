// Stand-in for CameraX's camera executor: runs tasks on executor; lock is the lock its shutdown takes.
package camerax;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class CameraThreadExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService executor;

    public CameraThreadExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}

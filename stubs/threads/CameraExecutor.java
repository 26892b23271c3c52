// Stand-in for Camera2's camera executor: runs each task on the calling thread.
package threads;

import java.util.concurrent.Executor;

public final class CameraExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}

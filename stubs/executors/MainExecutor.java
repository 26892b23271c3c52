// Stand-in for CameraX's main-thread executor: runs tasks through the handler it is given.
package executors;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class MainExecutor implements Executor {
    public final Handler handler;

    public MainExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // The result of post is ignored here, so a task the handler refuses is silently dropped;
        // CameraX's main-thread executor throws RejectedExecutionException instead.
        handler.post(command);
    }
}

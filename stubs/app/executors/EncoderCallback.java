// Stand-in for CameraX's SequentialExecutor: runs tasks one after another on a delegate executor.
package app.executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class EncoderCallback implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private boolean running;

    public EncoderCallback(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        delegate.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (tasks) {
                next = tasks.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            // A throwing task ends this loop with running still true; SequentialExecutor logs it
            // and goes on.
            next.run();
        }
    }
}

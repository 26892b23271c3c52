// Stand-in for CameraX's core: its scheduler, resource registry and executor.
package core;

import app.media.ResourceRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class CameraXCore {
    public final Scheduler scheduler = new Scheduler();
    public final ResourceRegistry registry = new ResourceRegistry();
    public Executor executor = Runnable::run;

    public static final class Scheduler {
        public final List<Future<?>> tasks = new ArrayList<>();

        public void cancelAll() {
            for (Future<?> task : tasks) {
                task.cancel(false);
            }
            tasks.clear();
        }
    }
}

// Stand-in for the scheduled executor CameraX's camera control runs timeouts on.
package app.executors;

import java.util.concurrent.ScheduledExecutorService;

public interface ScheduledExecutor extends ScheduledExecutorService {
}

// Stand-in for Camera2's exposure wait of a still capture: timeout, scheduler and camera control.
package camera;

import java.util.concurrent.ScheduledExecutorService;

public class ExposureSession {
    public long timeoutNanos;
    public ScheduledExecutorService scheduler;
    public Camera2Controller controller;
}

// Stand-in for CameraX's focus and metering timeouts of one run (its session id): kind 0 ends a
// focus that took too long as not focused, kind 1 cancels the run's metering regions.
package camera;

import app.completer.CompleterCallback;

public final class FocusTimeoutTask implements Runnable {
    public final int kind;
    public final long sessionId;
    public final FocusMeteringTask task;

    public FocusTimeoutTask(int kind, long sessionId, FocusMeteringTask task) {
        this.kind = kind;
        this.sessionId = sessionId;
        this.task = task;
    }

    @Override
    public void run() {
        if (sessionId != task.sessionId) {
            return;
        }
        if (kind == 0) {
            task.afDone = true;
            CompleterCallback completer = task.focusCompleter;
            if (completer != null) {
                completer.set(Boolean.FALSE);
                task.focusCompleter = null;
            }
            return;
        }
        task.camera.removeCaptureResultListener(task.captureCallback);
        task.afRectangles = FocusMeteringTask.EMPTY_RECTANGLES;
        task.aeRectangles = FocusMeteringTask.EMPTY_RECTANGLES;
        task.awbRectangles = FocusMeteringTask.EMPTY_RECTANGLES;
        task.camera.updateSessionConfig();
    }
}

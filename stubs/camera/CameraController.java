// Stand-in for Camera2's camera: its state, executor, pending capture and reopen callback.
package camera;

import android.util.Log;

import java.util.concurrent.Executor;

public class CameraController {
    public int state;
    public Executor executor = Runnable::run;
    public final Session session = new Session();
    public final StateCallback stateCallback = new StateCallback();

    public void log(String message, Throwable error) {
        Log.d("Camera", message, error);
    }

    public void setState(int state) {
        this.state = state;
    }

    public static final class Session {
        public final PendingCapture pendingCapture = new PendingCapture();
    }

    public static final class PendingCapture {
        public boolean done;

        public void complete() {
            done = true;
        }
    }

    public static final class StateCallback {
        public boolean reopenScheduled;

        public void scheduleReopen() {
            reopenScheduled = true;
        }
    }
}

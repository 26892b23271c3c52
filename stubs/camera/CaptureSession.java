// Stand-in for Camera2's still-capture pipeline: its camera control and capture state.
package camera;

import concurrent.CompleterCallback;

public class CaptureSession {
    public final CameraControl cameraControl = new CameraControl();
    public final CaptureState captureState = new CaptureState();

    public static final class CameraControl {
        public final FocusControl focusControl = new FocusControl();
    }

    public static final class FocusControl {
        /** The stand-in precapture finishes at once. */
        public void triggerAePrecapture(CompleterCallback completer) {
            completer.set(null);
        }
    }

    public static final class CaptureState {
        public boolean aeTriggered;
    }
}

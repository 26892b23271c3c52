// Stand-in for Camera2's camera control: its executor and the listeners of capture results.
package camera;

import android.hardware.camera2.CameraCharacteristics;

import threads.CameraExecutor;

import java.util.ArrayList;
import java.util.List;

public class Camera2Controller {
    public final CameraExecutor executor = new CameraExecutor();
    public final List<Object> resultListeners = new ArrayList<>();

    public void addResultListener(ThreeAWaiter listener) {
        resultListeners.add(listener);
    }

    /** The zoom control: its zoom implementation (a CropRegionProvider). */
    public static final class ZoomControl {
        public Object impl;
    }

    public CameraCharacteristics characteristics;
    public final ZoomControl zoomControl = new ZoomControl();
    public long sessionUpdateId;

    public void addCaptureResultListener(Object listener) {
        resultListeners.add(listener);
    }

    public void removeCaptureResultListener(Object listener) {
        resultListeners.remove(listener);
    }

    /** Applies the current settings to the repeating request; returns the id of this update. */
    public long updateSessionConfig() {
        return ++sessionUpdateId;
    }

    /** The preferred AF mode when the camera lists it, else AF off (0). */
    public int getSupportedAfMode(int preferred) {
        int[] modes = characteristics == null ? null : characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes != null) {
            for (int mode : modes) {
                if (mode == preferred) {
                    return preferred;
                }
            }
        }
        // Falls straight to off; Camera2CameraControlImpl tries AF auto (1) before off.
        return 0;
    }
}

// Stand-in for a CameraX capture result listener: a returns true once the result completes it.
package camera;

import android.hardware.camera2.TotalCaptureResult;

public interface p_2 {
    boolean a(TotalCaptureResult result);
}

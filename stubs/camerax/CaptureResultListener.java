// Stand-in for a CameraX capture result listener: onCaptureResult returns true once the result completes it.
package camerax;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureResultListener {
    boolean onCaptureResult(TotalCaptureResult result);
}

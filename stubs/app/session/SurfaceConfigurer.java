// Stand-in for a CameraX wrapper of a capture session state callback.
package app.session;

import android.hardware.camera2.CameraCaptureSession;

public final class SurfaceConfigurer {
    public CameraCaptureSession.StateCallback callback;
}

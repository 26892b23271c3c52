// Stand-in for CameraX's CameraManagerCompat: c() lists the camera ids.
package r;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public final class q_2 {
    private final CameraManager manager;

    public q_2(CameraManager manager) {
        this.manager = manager;
    }

    public String[] c() throws a_2 {
        try {
            return manager.getCameraIdList();
        } catch (CameraAccessException e) {
            throw new a_2(e);
        }
    }
}

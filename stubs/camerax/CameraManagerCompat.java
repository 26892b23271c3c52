// Stand-in for CameraX's CameraManagerCompat: getCameraIdList() lists the camera ids.
package camerax;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public final class CameraManagerCompat {
    private final CameraManager manager;

    public CameraManagerCompat(CameraManager manager) {
        this.manager = manager;
    }

    public String[] getCameraIdList() throws CameraAccessExceptionCompat {
        try {
            return manager.getCameraIdList();
        } catch (CameraAccessException e) {
            throw new CameraAccessExceptionCompat(e);
        }
    }
}

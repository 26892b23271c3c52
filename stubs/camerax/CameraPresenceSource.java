// Stand-in for CameraX's camera presence source: cameraManager is the camera manager it asks,
// update records the latest camera list or the error that replaced it.
package camerax;

import java.util.List;

public final class CameraPresenceSource {
    public final CameraManagerCompat cameraManager;
    public List<?> profiles;
    public Throwable error;

    public CameraPresenceSource(CameraManagerCompat cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void update(List<?> profiles, Throwable error) {
        this.profiles = profiles;
        this.error = error;
    }
}

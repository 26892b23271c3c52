// Stand-in for CameraX's metering-repeating capture session holder.
package camera;

import app.collect.ListUtils;
import app.config.SurfaceConfig;
import app.environment.CameraEnvironment;
import app.request.CameraSurfaceItem;

public class CaptureSessionHolder {
    public Object cameras;
    public Object primaryCamera;
    public CameraSurfaceItem config;
    public Object surfaceConfig;
    public CaptureSessionHolder session;
    public Object cameraInfo;

    /** A session for the cameras, the primary one first, on the given camera. */
    public static CaptureSessionHolder create(CameraEnvironment environment, ListUtils cameras, CameraSurfaceItem primaryCamera,
            SurfaceConfig surfaceConfig) {
        CaptureSessionHolder session = new CaptureSessionHolder();
        session.cameras = cameras;
        session.primaryCamera = primaryCamera;
        session.surfaceConfig = surfaceConfig;
        return session;
    }

    public void update(Object cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
}

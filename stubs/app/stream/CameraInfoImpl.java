// Stand-in for CameraX's CameraInternal with its camera info.
package app.stream;

import app.environment.CameraEnvironment;

public final class CameraInfoImpl implements CameraEnvironment {
    public Object cameraInfo;

    public Object getCameraInfo() {
        return cameraInfo;
    }
}

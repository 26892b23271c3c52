// Stand-in for a CameraX holder of the cameras a use case is attached to.
package app.collect;

public final class CameraListHolder {
    public CameraList cameras = new CameraList();

    public CameraList getCameras() {
        return cameras;
    }
}

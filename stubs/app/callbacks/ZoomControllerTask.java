// Stand-in for CameraX's ZoomControl: whether the camera is active, the zoom state under its lock,
// the zoom implementation and camera control it drives, and the last zoom state it published.
package app.callbacks;

import app.control.ZoomState;

public final class ZoomControllerTask {
    public boolean active;
    public Object zoomState;
    public Object zoomImpl;
    public Object controller;
    public volatile ZoomState published;

    public void updateZoomState(ZoomState state) {
        published = state;
    }
}

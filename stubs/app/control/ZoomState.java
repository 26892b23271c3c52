// Stand-in for CameraX's immutable ZoomState: a snapshot of a zoom state holder.
package app.control;

import app.camera.ZoomStateHolder;

public final class ZoomState {
    public final float zoomRatio;

    private ZoomState(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public static ZoomState create(ZoomStateHolder holder) {
        return new ZoomState(holder.zoomRatio);
    }
}

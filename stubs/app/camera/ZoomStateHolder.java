// Stand-in for CameraX's zoom state holder: the current zoom ratio.
package app.camera;

public final class ZoomStateHolder {
    public float zoomRatio = 1.0F;

    public void setZoom(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }
}

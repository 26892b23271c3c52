// Stand-in for CameraX's ZoomImpl: the sensor crop region and the zoom ratio it applies.
package camera;

import android.graphics.Rect;

import app.completer.CompleterCallback;

public interface CropRegionProvider {
    Rect getCropSensorRegion();

    void setZoomRatio(float zoomRatio, CompleterCallback completer);
}

// Stand-in for CameraX's image reader: hands out the latest image, or null when none is ready.
package app.media;

import core.CameraImage;

public interface ImageProxy {
    CameraImage acquireLatestImage();
}

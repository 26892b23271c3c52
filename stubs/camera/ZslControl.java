// Stand-in for CameraX's zero-shutter-lag control: the buffer of recent images.
package camera;

import core.CameraImage;

import java.util.ArrayDeque;

public class ZslControl {
    public final ImageBuffer imageBuffer = new ImageBuffer();

    public static final class ImageBuffer {
        public final ArrayDeque<CameraImage> images = new ArrayDeque<>();

        public void enqueue(CameraImage image) {
            images.add(image);
        }
    }
}

// Stand-in for CameraX's image analysis: counts images and hands each to handleImage.
package core;

import app.media.ImageProxy;

public abstract class ImageAnalyzer {
    public final Object lock = new Object();
    public int imageCount;

    public abstract void handleImage(ImageProxy imageProxy);
}

// Stand-in for the image reader's listener of CameraX: told when an image can be acquired.
package app.media;

public interface ImageListener {
    void onImageAvailable(ImageProxy imageProxy);
}

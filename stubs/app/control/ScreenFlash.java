// Stand-in for CameraX's ImageCapture.ScreenFlash: the app's UI shows a flash until the deadline.
package app.control;

public interface ScreenFlash {
    void apply(long expirationTimeMillis, ExposureValue state);
}

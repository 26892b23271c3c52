// Stand-in for a CameraX capture request handed to a CaptureController.
package camerax;

public final class CaptureRequest {
}

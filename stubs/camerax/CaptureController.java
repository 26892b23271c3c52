// Stand-in for a CameraX capture controller that takes a CaptureRequest.
package camerax;


public interface CaptureController {
    void submit(CaptureRequest request);
}

// Stand-in for a CameraX capture value (timebase of a surface request, or a session update).
package app.core;

public interface CaptureCallback {
}

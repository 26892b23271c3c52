// Stand-in for CameraX's CameraControl.OperationCanceledException.
package app.core;

public final class CameraError extends Exception {
    public CameraError(String message) {
        super(message);
    }
}

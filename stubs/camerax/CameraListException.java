// Stand-in for CameraX's error that a failed camera list refresh reports.
package camerax;

public final class CameraListException extends Exception {
    public CameraListException(Throwable cause) {
        super(cause);
    }
}

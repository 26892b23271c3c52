// Stand-in for CameraX's CameraAccessExceptionCompat.
package camerax;

public final class CameraAccessExceptionCompat extends Exception {
    public CameraAccessExceptionCompat(Throwable cause) {
        super(cause);
    }
}

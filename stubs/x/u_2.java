// Stand-in for CameraX's error that a failed camera list refresh reports.
package x;

public final class u_2 extends Exception {
    public u_2(Throwable cause) {
        super(cause);
    }
}

// Stand-in for CameraX's use case attach info: f is set while the use case is active, e while it
// is attached.
package D;

public final class d1_2 {
    public boolean e;
    public boolean f;
}

// Stand-in for a CameraX image analyzer that a listener is told about.
package x;

public final class j0_2 {
}

// Stand-in for a CameraX value handed to an x.m0.
package x;

public final class y0_2 {
}

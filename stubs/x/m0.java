// Stand-in for a CameraX holder that takes an x.y0_2.
package x;

public interface m0 {
    void b(y0_2 value);
}

// Stand-in for CameraX's deferrable surface: a() closes it.
package x;

public interface r0_2 {
    void a();
}

// Stand-in for CameraX's deferrable surface: close() closes it.
package camerax;

public interface DeferrableSurface {
    void close();
}

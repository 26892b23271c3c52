// Stand-in for a CameraX listener that is told about a source or an analyzer.
package D;

public interface o0_2 {
    void d(Object source);
}

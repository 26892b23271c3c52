// Stand-in for a CameraX listener that is told about a source or an analyzer.
package camerax;

public interface SourceListener {
    void onSource(Object source);
}

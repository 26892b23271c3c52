// Stand-in for a CameraX image analyzer that a listener is told about.
package camerax;

public final class Analyzer {
}

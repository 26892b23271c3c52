// Stand-in for a CameraX listener marker interface.
package listeners;

public interface Listener {
}

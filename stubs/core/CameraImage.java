// Stand-in for CameraX's image of a frame.
package core;

public interface CameraImage {
}

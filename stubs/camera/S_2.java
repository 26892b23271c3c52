// Stand-in for a CameraX capture request handed to a camera.q_2.
package camera;

public final class S_2 {
}

// Stand-in for a CameraX capture controller that takes a camera.S_2.
package camera;

public interface q_2 {
    void B(S_2 request);
}

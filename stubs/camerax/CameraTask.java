// Stand-in for a CameraX task that is run on another thread.
package camerax;

public interface CameraTask extends Runnable {
}

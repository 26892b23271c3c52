// Stand-in for a CameraX task that is run on another thread.
package D;

public interface a_2 extends Runnable {
}

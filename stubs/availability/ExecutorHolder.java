// Stand-in for CameraX's camera availability source: the executor it fetches camera data on.
package availability;

public class ExecutorHolder {
    public Object executor;
}

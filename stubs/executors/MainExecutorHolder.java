// Stand-in for CameraX's holder of the main-thread executor.
package executors;

public final class MainExecutorHolder {
    public static MainExecutor instance;
}

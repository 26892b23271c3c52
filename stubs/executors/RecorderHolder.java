// Stand-in for CameraX's shared recorder executor holder: the instance SingletonProvider makes once.
package executors;

public final class RecorderHolder {
    public static RecorderHolder instance;
}

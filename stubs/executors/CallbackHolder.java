// Stand-in for CameraX's shared callback executor holder: the instance SingletonProvider makes once.
package executors;

public final class CallbackHolder {
    public static CallbackHolder instance;
}

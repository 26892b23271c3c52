// Stand-in for CameraX's Preconditions.checkState (message first).
package app.util;

public final class CheckUtil {
    private CheckUtil() {
    }

    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}

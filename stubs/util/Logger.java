// Stand-in for CameraX's logger: warnings go to android.util.Log.
package util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}

// Stand-in for an image-compress plugin's log helper.
package imagecompress;

import android.util.Log;

public final class CompressLog {
    public static void log(String message) {
        Log.i("ImageCompress", message);
    }
}

// Stand-in for an image-compress plugin's log helper.
package c4;

import android.util.Log;

public final class T3 {
    public static void a(String message) {
        Log.i("ImageCompress", message);
    }
}

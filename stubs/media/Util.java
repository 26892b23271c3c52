// Stand-in for Media3's Util: SDK_INT is the platform's SDK level.
package media;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}

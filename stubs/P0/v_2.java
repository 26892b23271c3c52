// Stand-in for Media3's Util: a is the platform's SDK level.
package P0;

import android.os.Build;

public final class v_2 {
    public static final int a = Build.VERSION.SDK_INT;
}

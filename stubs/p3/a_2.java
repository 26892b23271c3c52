// Stand-in for an image-compress plugin's format table: a maps a format code (0 JPEG, 1 PNG,
// 3 WebP) to its encoder.
package p3;

import android.graphics.Bitmap;
import android.util.SparseArray;

public final class a_2 {
    public static final SparseArray<q3.a_2> a = new SparseArray<>();

    static {
        a.put(0, new q3.a_2(Bitmap.CompressFormat.JPEG));
        a.put(1, new q3.a_2(Bitmap.CompressFormat.PNG));
        a.put(3, new q3.a_2(Bitmap.CompressFormat.WEBP));
    }
}

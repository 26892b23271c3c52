// Stand-in for an image-compress plugin's format table: formats maps a format code (0 JPEG, 1 PNG,
// 3 WebP) to its encoder.
package imagecompress;

import android.graphics.Bitmap;
import android.util.SparseArray;

public final class FormatRegistry {
    public static final SparseArray<FormatEncoder> formats = new SparseArray<>();

    static {
        formats.put(0, new imagecompress.FormatEncoder(Bitmap.CompressFormat.JPEG));
        formats.put(1, new imagecompress.FormatEncoder(Bitmap.CompressFormat.PNG));
        formats.put(3, new imagecompress.FormatEncoder(Bitmap.CompressFormat.WEBP));
    }
}

// Stand-in for an image-compress plugin's encoder: compress scales the image down to at least the given
// size, rotates it, flips it if asked and writes it in the encoder's format.
package imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import java.io.OutputStream;

public final class FormatEncoder {
    private final Bitmap.CompressFormat format;

    public FormatEncoder(Bitmap.CompressFormat format) {
        this.format = format;
    }

    public void compress(Context context, byte[] bytes, OutputStream out, int minWidth, int minHeight, int rotate,
            int totalRotate, boolean flip, int quality) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        float scale = Math.min(1f, Math.max((float) minWidth / bitmap.getWidth(), (float) minHeight / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(flip ? -scale : scale, scale);
        matrix.postRotate(totalRotate);
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true).compress(format, quality, out);
    }
}

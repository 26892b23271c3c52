// Stand-in for an EXIF reader: rotationDegrees() is the rotation that the orientation tag asks for, in degrees.
package imagecompress;

import android.media.ExifInterface;
import java.io.IOException;
import java.io.InputStream;

public final class ExifReader {
    private final ExifInterface exif;

    public ExifReader(InputStream input) throws IOException {
        exif = new ExifInterface(input);
    }

    public int rotationDegrees() {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}

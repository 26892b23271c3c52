// Stand-in for an image writer holder: writing is set while it writes, writer is its writer (may be null).
package app.media;

import android.media.ImageWriter;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageWriterHolder {
    public final AtomicBoolean writing = new AtomicBoolean();
    public ImageWriter writer;
}

// Stand-in for an image writer holder: b is set while it writes, c is its writer (may be null).
package a2;

import android.media.ImageWriter;
import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    public final AtomicBoolean b = new AtomicBoolean();
    public ImageWriter c;
}

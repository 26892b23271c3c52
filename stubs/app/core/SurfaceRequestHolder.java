// Stand-in for CameraX's SurfaceRequest: its resolution, frame rate, timebase, and whether it has
// been serviced.
package app.core;

import android.util.Range;
import android.util.Size;

public final class SurfaceRequestHolder {
    public Size resolution;
    public Range expectedFrameRate;
    public CaptureCallback captureCallback;
    public volatile boolean serviced;

    public boolean isServiced() {
        return serviced;
    }
}

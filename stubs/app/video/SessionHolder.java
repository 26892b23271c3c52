// Stand-in for a CameraX owner of a capture session target, and whether it is active.
package app.video;

import app.core.CaptureCallback;

public final class SessionHolder {
    public interface Target {
        void update(CaptureCallback callback);
    }

    public Target target;
    public boolean isActive;
}

// Stand-in for a CameraX recorder-side owner of a capture session target, and whether it is active.
package app.capture;

import app.video.SessionHolder;

public final class RecorderHolder {
    public SessionHolder.Target target;
    public boolean isActive;
}

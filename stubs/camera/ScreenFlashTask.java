// Stand-in for CameraX's screen flash capture pipeline task: the app's screen flash.
package camera;

import app.control.ScreenFlash;

public final class ScreenFlashTask {
    public ScreenFlash screenFlash;
}

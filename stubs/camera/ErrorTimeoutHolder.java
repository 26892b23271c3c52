// Stand-in for the camera's error-timeout holder: the camera a reopen task works on and the flag
// that lets only the first task schedule the reopen.
package camera;

import holders.MergedHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ErrorTimeoutHolder {
    public MergedHolder cameraRef;
    public final AtomicBoolean reopenScheduled = new AtomicBoolean();
}

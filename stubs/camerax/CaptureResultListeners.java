// Stand-in for CameraX's capture result listener set: waiting holds the listeners still waiting.
package camerax;

import java.util.HashSet;

public final class CaptureResultListeners {
    public final HashSet<CaptureResultListener> waiting = new HashSet<>();
}

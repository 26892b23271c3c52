// Stand-in for CameraX's RequestMonitor: the request futures still pending.
package app.state;

import java.util.ArrayList;
import java.util.List;

public final class RequestMonitorState {
    public final List pendingRequests = new ArrayList();
}

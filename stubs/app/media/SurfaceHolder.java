// Stand-in for CameraX's surface output: its update listeners and those still pending.
package app.media;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SurfaceHolder {
    public static final class State {
        public final List listeners = new ArrayList();
    }

    public final State state = new State();
    public final Set pendingListeners = new HashSet();
}

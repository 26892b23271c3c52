// Stand-in for CameraX's camera repository: registered resources, those being released, and the
// one future of their release.
package app.media;

import concurrent.CompleterCallback;
import concurrent.PendingResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ResourceRegistry {
    public final Object lock = new Object();
    public final Map resources = new HashMap();
    public final Set releasing = new HashSet();
    public PendingResult releaseFuture;
    /** Completes releaseFuture once releasing is empty. */
    public CompleterCallback releaseCompleter;
}

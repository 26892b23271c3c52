// Stand-in for the release callback of one camera repository resource: once the last one is
// released, the repository's release future completes.
package tasks;

import app.media.ReleasableResource;
import app.media.ResourceRegistry;

import concurrent.CompleterCallback;

public final class ResultCallbackTask implements Runnable {
    public final ResourceRegistry registry;
    public final ReleasableResource resource;
    public final int kind;

    public ResultCallbackTask(ResourceRegistry registry, ReleasableResource resource, int kind) {
        this.registry = registry;
        this.resource = resource;
        this.kind = kind;
    }

    @Override
    public void run() {
        CompleterCallback completer = null;
        synchronized (registry.lock) {
            registry.releasing.remove(resource);
            if (registry.releasing.isEmpty()) {
                completer = registry.releaseCompleter;
                registry.releaseCompleter = null;
                registry.releaseFuture = null;
            }
        }
        if (completer != null) {
            completer.set(null);
        }
    }
}

// Stand-in for the resolver of a camera repository's release future: keeps its completer.
package resolve;

import app.media.ResourceRegistry;

import concurrent.CompleterCallback;
import concurrent.ResultCompleter;

public final class ResultSupplier implements ResultCompleter {
    public final int kind;
    public final ResourceRegistry registry;

    public ResultSupplier(int kind, ResourceRegistry registry) {
        this.kind = kind;
        this.registry = registry;
    }

    @Override
    public Object runCameraAction(CompleterCallback completer) {
        synchronized (registry.lock) {
            registry.releaseCompleter = completer;
        }
        return "CameraRepository-deinit";
    }
}

// Stand-in for a CameraX resource that releases itself asynchronously.
package app.media;

import async.ObservableFuture;

public interface ReleasableResource {
    ObservableFuture release();
}

// Stand-in for CameraX's immediate futures: EMPTY is already done with null.
package futures;

import async.ObservableFuture;

import concurrent.CompleterCallback;

public final class ImmediateFutures {
    public static final ObservableFuture EMPTY = done();

    private ImmediateFutures() {
    }

    private static ObservableFuture done() {
        CompleterCallback future = new CompleterCallback();
        future.set(null);
        return future;
    }
}

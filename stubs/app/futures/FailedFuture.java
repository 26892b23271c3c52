// Stand-in for CameraX's immediate futures: kind 1 is already failed with the given Throwable, any
// other kind already holds the given value.
package app.futures;

import app.completer.CompleterFuture;

public final class FailedFuture extends CompleterFuture {
    public FailedFuture(int kind, Object value) {
        if (kind == 1) {
            completeExceptionally((Throwable) value);
        } else {
            complete(value);
        }
    }
}

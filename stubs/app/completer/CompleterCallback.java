// Stand-in for CameraX's CallbackToFutureAdapter.Completer: it completes one future.
package app.completer;

public final class CompleterCallback {
    public final CompleterFuture future;

    public CompleterCallback(CompleterFuture future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}

// Stand-in for CameraX's CallbackToFutureAdapter.getFuture: the resolver gets the completer of a
// new future; a resolver that throws fails the future.
package app.util;

import app.completer.CompleterCallback;
import app.completer.CompleterFuture;

public final class FutureUtils {
    private FutureUtils() {
    }

    public interface Resolver {
        Object attachCompleter(CompleterCallback completer) throws Exception;
    }

    public static CompleterFuture getFuture(Resolver resolver) {
        CompleterFuture future = new CompleterFuture();
        CompleterCallback completer = new CompleterCallback(future);
        try {
            // Drops the returned tag; CallbackToFutureAdapter keeps it for toString.
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return future;
    }
}

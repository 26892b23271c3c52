// Stand-in for a completer-backed future maker: runs the resolver with the new future's completer.
package util;

import concurrent.PendingResult;
import concurrent.ResultCompleter;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static PendingResult getFuture(ResultCompleter resolver) {
        PendingResult future = new PendingResult();
        // The returned tag is ignored, and exceptions propagate rather than failing the future as
        // CallbackToFutureAdapter does.
        resolver.runCameraAction(future.delegate);
        return future;
    }
}

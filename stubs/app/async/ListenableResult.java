// Stand-in for a listenable future (Guava's ListenableFuture as CameraX uses it).
package app.async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableResult extends Future<Object> {
    /** Runs the listener on the executor once the future is done. */
    void addListener(Runnable listener, Executor executor);
}

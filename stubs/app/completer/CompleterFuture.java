// Stand-in for the future of CameraX's CallbackToFutureAdapter: completed through a
// CompleterCallback, with listeners run on their executors once it is done.
package app.completer;

import app.async.ListenableResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class CompleterFuture extends CompletableFuture<Object> implements ListenableResult {
    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}

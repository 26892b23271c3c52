// Stand-in for CameraX's Futures helpers: callbacks on a future's outcome, and a future that
// follows another without passing its cancellation back.
package app.futures;

import app.async.ListenableResult;
import app.completer.CompleterFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FutureCallbacks {
    private FutureCallbacks() {
    }

    public interface Callback {
        void onSuccess(Object result);

        void onFailure(Throwable error);
    }

    public static void addCallback(ListenableResult future, Callback callback, Executor executor) {
        future.addListener(() -> {
            Object result;
            try {
                result = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (CancellationException | InterruptedException e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(result);
        }, executor);
    }

    public static ListenableResult nonCancellationPropagating(ListenableResult future) {
        CompleterFuture follower = new CompleterFuture();
        addCallback(future, new Callback() {
            @Override
            public void onSuccess(Object result) {
                follower.complete(result);
            }

            @Override
            public void onFailure(Throwable error) {
                follower.completeExceptionally(error);
            }
        }, Runnable::run);
        return follower;
    }
}

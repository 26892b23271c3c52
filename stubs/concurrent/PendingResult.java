// Stand-in for a future made from a completer: listeners go to the completer it wraps.
package concurrent;

import async.ObservableFuture;

import java.util.concurrent.Executor;

public final class PendingResult implements ObservableFuture {
    public final CompleterCallback delegate = new CompleterCallback();

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }
}

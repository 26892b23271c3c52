// Stand-in for a future completer: set completes it once and runs its listeners.
package concurrent;

import async.ObservableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class CompleterCallback implements ObservableFuture {
    private final List<Object[]> listeners = new ArrayList<>();
    private boolean done;
    public Object value;

    public boolean set(Object value) {
        List<Object[]> pending;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] listener : pending) {
            ((Executor) listener[1]).execute((Runnable) listener[0]);
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(new Object[] {listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }
}

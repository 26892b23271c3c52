// Stand-in for a listenable future: runs a listener on an executor once done.
package async;

import java.util.concurrent.Executor;

public interface ObservableFuture {
    void addListener(Runnable listener, Executor executor);
}

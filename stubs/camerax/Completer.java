// Stand-in for a future completer (library internal): set completes future with a value, setException with an error.
package camerax;

import java.util.concurrent.CompletableFuture;

public final class Completer {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}

// Stand-in for a future completer (library internal): b completes a with a value, c with an error.
package g0;

import java.util.concurrent.CompletableFuture;

public final class i_2 {
    public final CompletableFuture<Object> a = new CompletableFuture<>();

    public boolean b(Object value) {
        return a.complete(value);
    }

    public boolean c(Throwable error) {
        return a.completeExceptionally(error);
    }
}

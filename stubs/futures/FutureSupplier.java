// Stand-in for an async function: maps a value to a future.
package futures;

import async.ObservableFuture;

public interface FutureSupplier {
    ObservableFuture apply(Object value);
}

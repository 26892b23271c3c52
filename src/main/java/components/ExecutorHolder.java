/*
 * Wraps the supplier of the executor used by requests that do not bring their own.
 */
package components;

import java.util.function.Supplier;

/** Gives the shared executor that requests without their own use. */
public final class ExecutorHolder {
    public final Supplier executor;

    public ExecutorHolder(Supplier executor) {
        this.executor = executor;
    }
}

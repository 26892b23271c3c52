/*
 * Wraps a throwable as a ResultFailure value and later rethrows it from any result that holds one.
 */
package app.bridge;

import lang.Checks;
import result.ResultFailure;

public abstract class ResultsKt {
    public static final ResultFailure failure(Throwable exception) {
        Checks.checkNotNull("exception", exception);
        return new ResultFailure(exception);
    }

    public static final void throwOnFailure(Object result) {
        if (result instanceof ResultFailure) {
            // sneakyThrow throws itself; the throw keyword only marks the branch as ending.
            // Non-failure results, null included, pass silently.
            throw sneakyThrow(((ResultFailure) result).exception);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Boxes the throwable so it can travel where a normal result value would.
 */
package result;

/**
 * A failure carried as a result value: the exception that ended the computation.
 */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}

/*
 * Wraps a startup failure as an unchecked exception with the original as its cause.
 */
package errors;

/** Wraps any failure while startup components are discovered or built. */
public final class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}

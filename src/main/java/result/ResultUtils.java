/*
 * Tells failure values from ordinary ones by their type.
 */
package result;

/**
 * Reads a value that may be a wrapped failure.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** The stored exception when the value is a failure, otherwise null. */
    public static Throwable exceptionOrNull(Object value) {
        // Any other value, null included, gives null.
        return value instanceof ResultFailure ? ((ResultFailure) value).exception : null;
    }
}

package common;

/**
 * Builds exceptions for the project's own classes.
 */
public final class StateNames {
    private StateNames() {
    }

    /** The exception thrown by encoders that cannot encode value. */
    public static RuntimeException unsupported(Object value) {
        return new UnsupportedOperationException("No encoder for "
                + (value == null ? "null" : value.getClass().getName()));
    }
}

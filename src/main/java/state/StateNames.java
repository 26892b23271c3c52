/*
 * Makes the UnsupportedOperationException for a value that no encoder handles, naming its runtime
 * class.
 */
package state;

/**
 * Builds the exceptions thrown by encoders that cannot encode anything.
 */
public final class StateNames {
    private StateNames() {
    }

    public static RuntimeException unsupported(Object value) {
        // A null value reads as "null", since there is no class to name.
        return new UnsupportedOperationException("No encoder for "
                + (value == null ? "null" : value.getClass().getName()));
    }

    public static RuntimeException exceptionFor(Object value) {
        return unsupported(value);
    }
}

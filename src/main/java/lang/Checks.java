/*
 * Null guards that throw NullPointerException with a message naming the value. checkNotNull and
 * checkNotNullExpressionValue put the name before "must not be null", while the two parameter
 * checks use the "Parameter specified as non-null is null" form.
 */
package lang;

public final class Checks {
    private Checks() {
    }

    /** Throws when a non-null value is null. */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /** Throws when a non-null parameter is null. */
    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Throws when a required parameter is null. */
    public static void requireParameter(String name, Object value) {
        // Same check and message as checkNotNullParameter, so both names throw the same way.
        checkNotNullParameter(name, value);
    }

    /** Throws when an expression that must not give null gave null. */
    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}

/*
 * A single null guard whose message names the parameter; a null value throws NullPointerException.
 */
package validation;

public final class Checks {
    private Checks() {
    }

    /** Throws when a non-null parameter is null. */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}

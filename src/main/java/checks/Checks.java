/*
 * Static null and equality checks; the private constructor prevents instances.
 */
package checks;

public final class Checks {
    private Checks() {
    }

    /** Throws when a non-null value is null. */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /** Equality that allows null on both sides. */
    public static boolean areEqual(Object first, Object second) {
        // When both sides are non-null, the result follows the first argument's equals.
        return first == null ? second == null : first.equals(second);
    }
}

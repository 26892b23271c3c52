/*
 * One static check that turns a false condition into IllegalArgumentException carrying the given
 * message.
 */
package check;

public final class CheckUtil {
    private CheckUtil() {
    }

    /** Throws IllegalArgumentException with message when expression is false. */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}

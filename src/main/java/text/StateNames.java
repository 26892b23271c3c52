/*
 * Concatenates a prefix and a number, e.g. "session-" and 3 give "session-3".
 */
package text;

/**
 * Names built from a prefix and a number.
 */
public final class StateNames {
    private StateNames() {
    }

    /** The prefix followed by the id, e.g. a thread name per session. */
    public static String threadName(String prefix, long id) {
        return prefix + id;
    }
}

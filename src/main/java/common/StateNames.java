/*
 * Builds the encoder exception and maps payment statuses to small index codes and memos.
 */
package common;

/**
 * Builds exceptions for the project's own classes.
 */
public final class StateNames {
    private StateNames() {
    }

    /** The exception thrown by encoders that cannot encode value. */
    public static RuntimeException unsupported(Object value) {
        // A null value is named as "null" in the message, since it has no class.
        return new UnsupportedOperationException("No encoder for "
                + (value == null ? "null" : value.getClass().getName()));
    }

    /** Payment result statuses with their memos; a status's code is its index. */
    private static final int[] STATUSES = {9000, 8000, 4000, 5000, 6001, 6002, 6004};
    private static final String[] MEMOS = {"success", "processing", "failed", "repeated request",
            "canceled", "network error", "unknown result"};

    /** The code of a status; an unknown status gives the code of failed. */
    public static int codeOf(int status) {
        // A linear scan; for example, status 6001 is at index 4, whose memo is "canceled".
        for (int i = 0; i < STATUSES.length; i++) {
            if (STATUSES[i] == status) {
                return i;
            }
        }
        // Index 2 is failed; for example, an unlisted status 1234 gives 2, and statusOf(2) gives
        // 4000.
        return 2;
    }

    public static int statusOf(int code) {
        // The code must be 0 to 6, or the array access throws ArrayIndexOutOfBoundsException.
        return STATUSES[code];
    }

    public static String memoOf(int code) {
        // Takes the same 0 to 6 range as statusOf.
        return MEMOS[code];
    }
}

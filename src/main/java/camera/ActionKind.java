/*
 * Maps one-based kinds to zero-based positions: ordinals(3) returns {1, 2, 3}, and ordinal(1) is
 * 0.
 */
package camera;

/**
 * Helpers for kinds kept as ints numbered from 1 (0 means none), such as payment action types and
 * camera or encoder states.
 */
public final class ActionKind {
    private ActionKind() {
    }

    /** All kinds of a set of the given size: 1 to count, in order. */
    public static int[] ordinals(int count) {
        // A negative count throws NegativeArraySizeException; zero gives an empty array.
        int[] kinds = new int[count];
        for (int i = 0; i < count; i++) {
            kinds[i] = i + 1;
        }
        return kinds;
    }

    /** The zero-based position of a kind. */
    public static int ordinal(int kind) {
        return kind - 1;
    }

    /** A printable name of a kind, for logs. */
    public static String nameOf(int kind) {
        // Kind 0 prints as "null"; kind 3 prints as "STATE_3".
        return kind == 0 ? "null" : "STATE_" + kind;
    }
}

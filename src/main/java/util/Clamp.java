/*
 * Caps first, then floors at zero: 150 with max 100 gives 100, and -5 gives 0.
 */
package util;

public final class Clamp {
    private Clamp() {}

    /** The value limited to the range [0, max], e.g. a speed percentage to [0, 100]. */
    public static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}

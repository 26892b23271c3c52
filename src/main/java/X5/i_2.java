package X5;

import java.util.Arrays;

/** Kotlin array helper: copyOfRange. */
public final class i_2 {
    private i_2() {}

    /** A copy of array[from, to). */
    public static byte[] f(byte[] array, int from, int to) {
        return Arrays.copyOfRange(array, from, to);
    }
}

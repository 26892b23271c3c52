/*
 * Array helpers: one renders a slice of an array as bracketed, comma-separated text, and the other
 * sets a range of slots to null.
 */
package app.bridge;

import collections.BackingCollection;
import lang.Checks;

public abstract class ArrayUtils {
    public static final String subArrayToString(Object[] array, int offset, int length, BackingCollection collection) {
        // Reserves about three characters per element plus the two brackets, so length 4 gives 14.
        StringBuilder sb = new StringBuilder((length * 3) + 2);
        sb.append("[");
        for (int index = 0; index < length; index++) {
            if (index > 0) {
                sb.append(", ");
            }
            Object obj = array[offset + index];
            // The identity check prints a marker in place of the owning collection, which avoids
            // recursing into that collection's own string form.
            if (obj == collection) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
        }
        sb.append("]");
        String result = sb.toString();
        Checks.checkNotNullExpressionValue("toString(...)", result);
        return result;
    }
    public static final void fillNulls(Object[] array, int fromIndex, int toIndex) {
        Checks.checkNotNullParameter("<this>", array);
        // Clears from fromIndex up to but not including toIndex; an empty or reversed range does
        // nothing.
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }
}

/*
 * Bounds-checked lookup: index -1 or array.length gives null, but a null array throws.
 */
package collections;

public final class ArrayUtils {
    private ArrayUtils() {}

    /** The element at index, or null when index is outside the array. */
    public static Object getOrNull(int index, Object[] array) {
        return index >= 0 && index < array.length ? array[index] : null;
    }
}

/*
 * Validates a half-open index range against a size. Out-of-bounds ends throw
 * IndexOutOfBoundsException and a reversed range throws IllegalArgumentException; for example, (2,
 * 5, 4) fails the first check and (5, 3, 10) fails the second.
 */
package app.bridge;


public abstract class RangeChecks {
   public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
      if (fromIndex < 0 || toIndex > size) {
         throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
      }
      if (fromIndex > toIndex) {
         throw new IllegalArgumentException(Support.formatRange(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
      }
   }
}

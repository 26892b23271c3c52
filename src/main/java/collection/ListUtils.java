/*
 * A null result can mean an empty list or a null first element.
 */
package collection;

import java.util.List;

public final class ListUtils {
  private ListUtils() {}

  /** The first element, or null for an empty list. */
  public static Object firstOrNull(List<?> list) {
    return list.isEmpty() ? null : list.get(0);
  }
}

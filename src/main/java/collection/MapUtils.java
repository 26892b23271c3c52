package collection;

import java.util.LinkedHashMap;
import java.util.Map;

import pair.BitmapResult;

public final class MapUtils {
  private MapUtils() {}

  /** A map of the given pairs in their order; a later pair with the same key wins. */
  @SuppressWarnings("unchecked")
  public static <K, V> Map<K, V> mapOf(BitmapResult... pairs) {
    Map<K, V> map = new LinkedHashMap<>(pairs.length * 2);
    for (BitmapResult pair : pairs) {
      map.put((K) pair.first, (V) pair.second);
    }
    return map;
  }
}

package collect;

import java.util.LinkedHashMap;
import java.util.Map;

import pairs.BitmapResult;

public final class MapFactory {
    private MapFactory() {}

    /** A map of the given pairs in their order; a later pair with the same key wins. */
    public static Map<Object, Object> of(BitmapResult[] entries) {
        Map<Object, Object> map = new LinkedHashMap<>(entries.length * 2);
        for (BitmapResult entry : entries) {
            map.put(entry.first, entry.second);
        }
        return map;
    }
}

package collect;

import java.util.Map;

import collection.MapUtils;
import pair.BitmapResult;

public final class MapFactory {
    private MapFactory() {}

    /** A map of the given pairs in their order; a later pair with the same key wins. */
    public static Map<Object, Object> of(BitmapResult[] entries) {
        return MapUtils.mapOf(entries);
    }
}

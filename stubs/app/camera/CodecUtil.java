// Stand-in for the media library's codec helpers: the stand-in knows no alternative MIME types.
package app.camera;

import format.FilterContext;

public final class CodecUtil {
    private CodecUtil() {
    }

    public static String alternativeMimeType(FilterContext format) {
        return null;
    }
}

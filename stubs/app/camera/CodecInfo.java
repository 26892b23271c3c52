// Stand-in for the media library's codec description: its MIME type and a format check.
package app.camera;

import format.FilterContext;

public class CodecInfo {
    public String mimeType;

    /** The stand-in codec supports every format. */
    public boolean supportsFormat(FilterContext format, boolean checkPerformance) {
        return true;
    }
}

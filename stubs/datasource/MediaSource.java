// Stand-in for Media3's data spec of a media source: the values it is built from.
package datasource;

import android.net.Uri;

import drm.DrmDefaults;

public final class MediaSource {
    public final Uri uri;
    public final int type;
    public final Object headers;
    public final DrmDefaults drm;
    public final long startPosition;
    public final long endPosition;
    public final String id;
    public final int index;

    public MediaSource(Uri uri, int type, Object headers, DrmDefaults drm, long startPosition, long endPosition,
            String id, int index) {
        this.uri = uri;
        this.type = type;
        this.headers = headers;
        this.drm = drm;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.id = id;
        this.index = index;
    }
}

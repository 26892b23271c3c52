// Stand-in for Media3's media item: its id (may be null) and its tracks.
package media;

import java.util.List;

public final class MediaItem {
    public final String id;
    public final List tracks;

    public MediaItem(String id, List tracks) {
        this.id = id;
        this.tracks = tracks;
    }

    public String getId() {
        return id;
    }
}

package app.bridge;

import datasource.MediaSource;
import media.MediaItem;
import media.MediaItemConfig;
import media.MediaItemTrack;
import util.UriUtils;
import drm.DrmDefaults;
import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public abstract class MediaItemFactory {

    public static MediaSource createMediaSource(MediaItem mediaItem, String musicRoot, MediaItemConfig track, int i) {
        Map mRequestHeaders = Collections.EMPTY_MAP;

        String trackPath = track.basePath;

        Uri uri = UriUtils.resolve(musicRoot, trackPath);
        long startPosition = track.startPosition;
        long endPosition = track.endPosition;
        String id = mediaItem.getId();

        if (id == null) {
            id = UriUtils.resolve(((MediaItemTrack) mediaItem.tracks.get(0)).uri, trackPath).toString();
        }
        UriUtils.checkNotNull("The uri must be set.", uri);
        return new MediaSource(uri, 1, null, DrmDefaults.NONE, startPosition, endPosition, id, i);
    }

}

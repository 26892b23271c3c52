// Stand-in for Media3's track of a media item: its base uri.
package media;

public final class MediaItemTrack {
    public final String uri;

    public MediaItemTrack(String uri) {
        this.uri = uri;
    }
}

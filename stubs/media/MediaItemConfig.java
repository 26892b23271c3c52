// Stand-in for Media3's segment of a media item: its path and the span to play.
package media;

public final class MediaItemConfig {
    public final String basePath;
    public final long startPosition;
    public final long endPosition;

    public MediaItemConfig(String basePath, long startPosition, long endPosition) {
        this.basePath = basePath;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
}

// Stand-in for a Media3 listener event that reports a video size change; videoSize is the size.
package media;


public final class VideoSizeEvent {
    public final VideoSize videoSize;

    public VideoSizeEvent(VideoSize videoSize) {
        this.videoSize = videoSize;
    }
}

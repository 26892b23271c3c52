// Stand-in for the media library's time-to-frame mapping.
package support;

public interface FrameTimeSource {
    long toFrameIndex(long timeUs);
}

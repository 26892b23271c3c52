// Stand-in for the codec filter of the media library: answers 1 for a codec that fits, else 0.
package app.camera;

public interface CaptureCallback {
    int matchesFilter(Object codec);
}

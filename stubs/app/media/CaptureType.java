// Stand-in for CameraX's capture type of a use case config.
package app.media;

public enum CaptureType {
    METERING_REPEATING
}

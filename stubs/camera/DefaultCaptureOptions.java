// Stand-in for CameraX's default repeating session config of metering.
package camera;

public final class DefaultCaptureOptions {
}

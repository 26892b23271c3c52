// Stand-in for the pre-shutter exposure state CameraX hands to a screen flash.
package app.control;

public final class ExposureValue {
}

// Stand-in for CameraX's surface input of an encoder (as opposed to byte buffer input).
package app.codec;

public final class SurfaceInputMode {
}

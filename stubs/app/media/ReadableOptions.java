// Stand-in for CameraX's read-only options bundle.
package app.media;

public interface ReadableOptions {
}

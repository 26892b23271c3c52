// Stand-in for the provider of an encoder's input surface in CameraX.
package app.media;

public interface SurfaceProvider {
}

// Stand-in for CameraX's listener of surface updates.
package app.recording;

public interface SurfaceUpdateListener {
}

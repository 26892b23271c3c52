// Stand-in for a CameraX camera entry (and its stream config) in a use case pipeline.
package app.request;

public final class CameraSurfaceItem {
}

// Stand-in for CameraX's stream configuration of a use case.
package app.config;

public final class SurfaceConfig {
}

// Stand-in for the CameraX camera a use case pipeline runs on.
package app.environment;

public interface CameraEnvironment {
}

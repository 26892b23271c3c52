// Stand-in for CameraX's use case config: its capture type and its options.
package app.media;

public interface ConfigSource {
    String DEFAULT_OPTIONS = "camerax.core.useCase.defaultSessionConfig";

    CaptureType getCaptureType();

    ReadableOptions getConfig();
}

// Stand-in for a CameraX use case pipeline: its capture session holder and the camera it runs on.
package app.pipeline;

import app.environment.CameraEnvironment;

import camera.CaptureSessionHolder;

public final class PipelineInfo {
    public CaptureSessionHolder sessionHolder;
    public CameraEnvironment environment;
}

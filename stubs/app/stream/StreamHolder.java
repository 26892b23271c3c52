// Stand-in for a CameraX use case stream: its pipeline.
package app.stream;

import app.pipeline.PipelineInfo;

public final class StreamHolder {
    public PipelineInfo pipeline;
}

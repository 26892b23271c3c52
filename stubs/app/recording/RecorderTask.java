// Stand-in for a CameraX Recorder task: the recorder it works on.
package app.recording;

public final class RecorderTask {
    public RecorderState recorder;
}

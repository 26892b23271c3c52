// Stand-in for CameraX's MediaSpec: its video spec.
package app.recording;

public final class VideoProfileHolder {
    public DataSpaceHolder videoSpec = new DataSpaceHolder();
}

// Stand-in for CameraX's AudioStream.AudioStreamCallback.
package app.recording;

public interface AudioSourceListener {
    void onSilenceStateChanged(boolean silenced);
}

// Stand-in for the CameraX Recorder's callback on the outcome of configuring a video encoder
// session (kind 20): it logs whether the session became ready.
package app.callbacks;

import app.futures.FutureCallbacks;
import app.recording.RecorderTask;
import app.util.Logger;
import app.video.EncoderSession;

public final class SessionCompletion implements FutureCallbacks.Callback {
    public final int kind;
    public final RecorderTask task;
    public final EncoderSession session;

    public SessionCompletion(RecorderTask task, EncoderSession session, int kind) {
        this.kind = kind;
        this.task = task;
        this.session = session;
    }

    @Override
    public void onSuccess(Object result) {
        Logger.debug("Recorder", "VideoEncoder is created. " + session);
    }

    @Override
    public void onFailure(Throwable error) {
        Logger.warn("Recorder", "VideoEncoder Setup error: " + error, error);
    }
}

// Stand-in for the CameraX VideoEncoderSession's callback on its configure future (kind 7): a
// failure is logged.
package app.handlers;

import app.futures.FutureCallbacks;
import app.util.Logger;
import app.video.EncoderSession;

public final class SessionErrorHandler implements FutureCallbacks.Callback {
    public final int kind;
    public final EncoderSession session;

    public SessionErrorHandler(int kind, EncoderSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable error) {
        Logger.warn("VideoEncoderSession", "VideoEncoder configuration failed.", error);
    }
}

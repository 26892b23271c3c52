// Stand-in for the CameraX VideoEncoderSession's future resolvers: kind 0 keeps the completer of
// the ready future, kind 1 that of the release future.
package app.recording;

import app.completer.CompleterCallback;
import app.util.FutureUtils;
import app.video.EncoderSession;

public final class EncoderSessionStep implements FutureUtils.Resolver {
    public final int kind;
    public final EncoderSession session;

    public EncoderSessionStep(EncoderSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public Object attachCompleter(CompleterCallback completer) {
        if (kind == 0) {
            session.readyCompleter = completer;
            return "ReadyCompleter";
        }
        session.releaseCompleter = completer;
        return "ReleasedCompleter";
    }
}

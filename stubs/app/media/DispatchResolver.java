// Stand-in for a CameraX resolver of the video encoder session (kind 2: configure): the session
// takes the encoder config and becomes ready.
package app.media;

import app.codec.EncoderInfo;
import app.completer.CompleterCallback;
import app.core.SurfaceRequestHolder;
import app.util.FutureUtils;
import app.video.EncoderSession;

public final class DispatchResolver implements FutureUtils.Resolver {
    public final int kind;
    public final EncoderSession session;
    public final SurfaceRequestHolder request;
    public final EncoderInfo encoderInfo;

    public DispatchResolver(EncoderSession session, SurfaceRequestHolder request, EncoderInfo encoderInfo, int kind) {
        this.kind = kind;
        this.session = session;
        this.request = request;
        this.encoderInfo = encoderInfo;
    }

    @Override
    public Object attachCompleter(CompleterCallback completer) {
        session.encoderInfo = encoderInfo;
        session.state = 4;
        if (session.readyCompleter != null) {
            session.readyCompleter.set(null);
        }
        completer.set(session);
        return "ConfigureEncoderFuture";
    }
}

// Stand-in for CameraX's VideoEncoderSession. Its state is an int numbered from 1 (see
// app.state.StateNames); a new session is not initialized.
package app.video;

import app.codec.EncoderInfo;
import app.completer.CompleterCallback;
import app.completer.CompleterFuture;
import app.core.SurfaceRequestHolder;

import java.util.concurrent.Executor;

public final class EncoderSession {
    public final Object encoderFactory;
    public final Executor sequentialExecutor;
    public final Executor executor;
    public int state = 1;
    public SurfaceRequestHolder surfaceRequest;
    public EncoderInfo encoderInfo;
    public CompleterFuture readyFuture;
    public CompleterFuture releaseFuture;
    public CompleterCallback readyCompleter;
    public CompleterCallback releaseCompleter;

    public EncoderSession(Object encoderFactory, Executor sequentialExecutor, Executor executor) {
        this.encoderFactory = encoderFactory;
        this.sequentialExecutor = sequentialExecutor;
        this.executor = executor;
    }
}

// Stand-in for CameraX's Recorder: its encoder session, executors, media spec, encoder profile and
// the encoder config it last used.
package app.recording;

import app.codec.EncoderInfo;
import app.media.VideoProfile;
import app.observe.CallbackSource;
import app.video.EncoderSession;

import java.util.concurrent.Executor;

public final class RecorderState {
    public EncoderSession encoderSession;
    public Object encoderFactory;
    public Executor sequentialExecutor;
    public Executor executor;
    public CallbackSource mediaSpec;
    public VideoProfile encoderProfiles;
    public boolean useFallbackDataSpace;
    public boolean persistentRecording;
    public EncoderInfo encoderInfo;

    public boolean hasPersistentRecording() {
        return persistentRecording;
    }

    /** The current value of an observable. */
    public static Object unwrap(CallbackSource source) {
        return source.value;
    }
}

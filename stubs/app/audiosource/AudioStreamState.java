// Stand-in for CameraX's AudioStreamImpl: the AudioRecord it reads, whether it is started or
// released, and the callback with the executor it runs on.
package app.audiosource;

import android.media.AudioRecord;

import app.executors.EncoderCallback;
import app.recording.AudioSourceListener;
import app.util.CheckUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioStreamState {
    public AudioRecord audioRecord;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);
    public AudioSourceListener callback;
    public EncoderCallback executor;
    public AudioCallback audioCallback;

    public void checkNotReleased() {
        CheckUtil.checkState("AudioStream has been released.", !released.get());
    }
}

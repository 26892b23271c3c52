// Stand-in for CameraX's recording callback on API 29+: it tells the stream's listener when the
// platform silences or unsilences this stream's AudioRecord.
package app.audiosource;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.List;

public final class AudioCallback extends AudioManager.AudioRecordingCallback {
    public final AudioStreamState stream;

    public AudioCallback(AudioStreamState stream) {
        this.stream = stream;
    }

    @Override
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
        for (AudioRecordingConfiguration config : configs) {
            if (stream.callback != null && config.getClientAudioSessionId() == stream.audioRecord.getAudioSessionId()) {
                stream.callback.onSilenceStateChanged(config.isClientSilenced());
                return;
            }
        }
    }
}

// Stand-in for the iFlytek MSC SDK's cloud synthesizer. No service is reached: the "speech" is raw
// 16-bit little-endian PCM computed from the text, one sample per UTF-8 byte with that byte as the
// sample's high byte (the SpeechRecognizer stand-in reads it back). Parameters do not change it.
package com.iflytek.cloud;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class SpeechSynthesizer {
    private SpeechSynthesizer() {}

    /** Null until SpeechUtility.createUtility has run. */
    public static SpeechSynthesizer createSynthesizer(Context context, SynthesizerListener listener) {
        return SpeechUtility.utility == null ? null : new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * Returns 0 and writes the PCM to path on another thread, then calls onCompleted (with an
     * error if the file could not be written).
     */
    public int synthesizeToUri(String text, String path, SynthesizerListener listener) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] pcm = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            pcm[2 * i + 1] = bytes[i];
        }
        new Thread(() -> {
            SpeechError error = null;
            try {
                // Completes after a short delay, as from a server.
                Thread.sleep(100);
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(pcm);
                }
            } catch (IOException | InterruptedException e) {
                error = new SpeechError(e.toString());
            }
            listener.onCompleted(error);
        }).start();
        return 0;
    }

    public void destroy() {
    }
}

/*
 * Builds a WAV file in one little-endian buffer: the fixed 44-byte header, with its sizes computed
 * from the PCM length, followed by the samples unchanged.
 */
package util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Wraps raw PCM (16 kHz, mono, 16-bit little-endian) in a canonical 44-byte WAV header. */
public final class PcmEncoder {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    private PcmEncoder() {}

    public static byte[] encode(byte[] pcm) {
        // Two bytes per frame, so the byte rate is 32000 per second.
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        ByteBuffer wav = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size leaves out the first 8 bytes: 3200 PCM bytes give 3236 here and a
        // 3244-byte file.
        wav.put(new byte[] {'R', 'I', 'F', 'F'}).putInt(36 + pcm.length);
        wav.put(new byte[] {'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        // A 16-byte PCM format chunk (format 1).
        wav.putInt(16).putShort((short) 1).putShort((short) CHANNELS);
        wav.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * blockAlign);
        wav.putShort((short) blockAlign).putShort((short) BITS_PER_SAMPLE);
        wav.put(new byte[] {'d', 'a', 't', 'a'}).putInt(pcm.length);
        wav.put(pcm);
        return wav.array();
    }
}

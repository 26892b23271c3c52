/*
 * Converts frame counts to nanoseconds and byte counts to whole frames, each only after checking
 * that its divisor is positive.
 */
package app.bridge;

import check.CheckUtil;
import java.util.concurrent.TimeUnit;

public abstract class AudioConversionsKt {
    public static long framesToNanos(long frames, int sampleRate) {
        CheckUtil.checkArgument("sampleRate must be greater than 0.", sampleRate > 0);
        // Multiplying before dividing keeps precision: 24000 frames at 48000 Hz gives 500000000
        // ns.
        return (TimeUnit.SECONDS.toNanos(1L) * frames) / sampleRate;
    }

    public static long bytesToFrames(long bytes, int bytesPerFrame) {
        CheckUtil.checkArgument("bytesPerFrame must be greater than 0.", bytesPerFrame > 0);
        // Partial frames are dropped: 10 bytes at 4 bytes per frame gives 2.
        return bytes / bytesPerFrame;
    }
}

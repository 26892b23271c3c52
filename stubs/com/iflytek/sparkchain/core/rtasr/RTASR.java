// Stand-in for the iFlytek SparkChain SDK's real-time transcription session (RTASR). No service is
// reached: it counts the audio it is given, and each write and the stop report the count so far to
// the registered callbacks as the transcript, e.g. "2 frames, 2560 bytes".
package com.iflytek.sparkchain.core.rtasr;

import com.iflytek.sparkchain.core.SparkChain;

public final class RTASR {
    public interface Callbacks {
        /** A transcript of session; isLast marks the one sent when the session stops. */
        void onResult(RTASR session, String text, boolean isLast);
    }

    private static volatile Callbacks callbacks;

    private boolean started;
    private int frames;
    private long bytes;

    /** Sets (or with null clears) where every session reports its results. */
    public static void registerCallbacks(Callbacks c) {
        callbacks = c;
    }

    /** Sets a session parameter; parameters do not change the count. */
    public void setParameter(String key, String value) {
    }

    /** Starts the session; returns 0, or 1 before a successful SDK init. */
    public int start() {
        if (!SparkChain.instance.initialized) return 1;
        started = true;
        return 0;
    }

    /** Writes one audio frame; returns 0, or 2 when the session is not started. */
    public int write(byte[] frame) {
        if (!started) return 2;
        frames++;
        bytes += frame.length;
        report(false);
        return 0;
    }

    public void stop() {
        if (!started) return;
        started = false;
        report(true);
    }

    private void report(boolean isLast) {
        Callbacks c = callbacks;
        if (c != null) c.onResult(this, frames + " frames, " + bytes + " bytes", isLast);
    }
}

// Stand-in for CameraX's EncoderImpl: its MediaCodec, input, flags, and state (an int: 1
// configured, 5 started, 6 paused, 7 pending release, 8 released).
package app.codec;

import android.media.MediaCodec;

public final class EncoderCodecHolder {
    public String tag = "Encoder";
    public MediaCodec mediaCodec;
    public Object input;
    public int state = 1;
    public boolean skipFlush;
    public boolean stopInsteadOfFlush;
    public boolean flushed;

    public void setState(int state) {
        this.state = state;
    }

    public void start() {
        mediaCodec.start();
        setState(5);
    }

    public void pause() {
        setState(6);
    }

    public void reset() {
        mediaCodec.reset();
    }

    public void release() {
        mediaCodec.release();
        setState(8);
    }
}

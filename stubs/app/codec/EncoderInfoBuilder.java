// Stand-in for CameraX's VideoEncoderConfig.Builder.
package app.codec;

import android.util.Size;

import app.core.CaptureCallback;

public final class EncoderInfoBuilder {
    public String mimeType;
    public int profile = -1;
    public CaptureCallback inputTimebase;
    public Size resolution;
    public int colorFormat;
    public int dataSpace = EncoderState.UNSPECIFIED;
    public int frameRate;
    public int captureFrameRate;
    public int keyFrameInterval = 1;
    public int bitrate;

    public EncoderInfo build() {
        // Unset required fields pass here; CameraX's builder throws.
        return new EncoderInfo(this);
    }
}

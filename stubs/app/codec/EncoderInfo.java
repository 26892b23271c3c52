// Stand-in for CameraX's VideoEncoderConfig: what an encoder is configured with.
package app.codec;

import android.util.Size;

import app.core.CaptureCallback;

public final class EncoderInfo {
    public final String mimeType;
    public final int profile;
    public final CaptureCallback inputTimebase;
    public final Size resolution;
    public final int colorFormat;
    public final int dataSpace;
    public final int frameRate;
    public final int captureFrameRate;
    public final int keyFrameInterval;
    public final int bitrate;

    public EncoderInfo(EncoderInfoBuilder b) {
        mimeType = b.mimeType;
        profile = b.profile;
        inputTimebase = b.inputTimebase;
        resolution = b.resolution;
        colorFormat = b.colorFormat;
        dataSpace = b.dataSpace;
        frameRate = b.frameRate;
        captureFrameRate = b.captureFrameRate;
        keyFrameInterval = b.keyFrameInterval;
        bitrate = b.bitrate;
    }
}

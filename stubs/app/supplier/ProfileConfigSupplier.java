// Stand-in for CameraX's VideoEncoderConfigVideoProfileResolver: an encoder config from an encoder
// profile, at the request's size and upper frame rate.
package app.supplier;

import android.media.MediaCodecInfo;
import android.util.Range;
import android.util.Size;

import app.codec.EncoderInfoBuilder;
import app.core.CaptureCallback;
import app.media.SurfaceProvider;
import app.media.VideoProfile;
import app.provide.ConfigSupplier;
import app.recording.DataSpaceHolder;

public final class ProfileConfigSupplier implements ConfigSupplier {
    public String mimeType;
    public SurfaceProvider surfaceProvider;
    public DataSpaceHolder videoSpec;
    public Size surfaceSize;
    public VideoProfile videoProfile;
    public CaptureCallback captureCallback;
    public Range frameRateRange;

    @Override
    public Object get() {
        int frameRate = frameRateRange != null ? ((Number) frameRateRange.getUpper()).intValue() : videoProfile.frameRate;
        EncoderInfoBuilder b = new EncoderInfoBuilder();
        b.mimeType = mimeType;
        b.profile = videoProfile.profile;
        b.inputTimebase = captureCallback;
        b.resolution = surfaceSize;
        b.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        b.dataSpace = videoSpec.dataSpace;
        b.frameRate = frameRate;
        b.captureFrameRate = frameRate;
        // Profile bitrate as is; CameraX scales it to this size and frame rate, then clamps it.
        b.bitrate = videoProfile.bitrate;
        return b.build();
    }
}

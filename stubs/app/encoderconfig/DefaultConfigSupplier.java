// Stand-in for CameraX's VideoEncoderConfigDefaultResolver: an encoder config from the MIME type
// and the request alone, with a bitrate scaled from 14 Mbit/s at 1280x720 and 30 fps.
package app.encoderconfig;

import android.media.MediaCodecInfo;
import android.util.Range;
import android.util.Size;

import app.codec.EncoderInfoBuilder;
import app.core.CaptureCallback;
import app.media.SurfaceProvider;
import app.provide.ConfigSupplier;
import app.recording.DataSpaceHolder;

public final class DefaultConfigSupplier implements ConfigSupplier {
    public final String mimeType;
    public final SurfaceProvider surfaceProvider;
    public final DataSpaceHolder videoSpec;
    public final Size surfaceSize;
    public final CaptureCallback captureCallback;
    public final Range frameRateRange;

    public DefaultConfigSupplier(String mimeType, SurfaceProvider surfaceProvider, DataSpaceHolder videoSpec, Size surfaceSize,
            CaptureCallback captureCallback, Range frameRateRange) {
        this.mimeType = mimeType;
        this.surfaceProvider = surfaceProvider;
        this.videoSpec = videoSpec;
        this.surfaceSize = surfaceSize;
        this.captureCallback = captureCallback;
        this.frameRateRange = frameRateRange;
    }

    @Override
    public Object get() {
        int frameRate = frameRateRange != null ? ((Number) frameRateRange.getUpper()).intValue() : 30;
        EncoderInfoBuilder b = new EncoderInfoBuilder();
        b.mimeType = mimeType;
        b.inputTimebase = captureCallback;
        b.resolution = surfaceSize;
        b.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        b.dataSpace = videoSpec.dataSpace;
        b.frameRate = frameRate;
        b.captureFrameRate = frameRate;
        // No clamp to the video spec's bitrate range, which CameraX's resolver applies; 1920x1080
        // at 30 fps gives 14,000,000 × 62,208,000 / 27,648,000 = 31,500,000.
        b.bitrate = (int) (14_000_000L * surfaceSize.getWidth() * surfaceSize.getHeight() * frameRate / (1280L * 720L * 30L));
        return b.build();
    }
}

// Stand-in for CameraX's VideoConfigUtil.resolveVideoMimeInfo: the encoder profile's MIME type when
// the recorder has a profile, else H.264.
package app.encoderconfig;

import android.media.MediaFormat;

import app.core.CaptureCallback;
import app.media.VideoProfile;
import app.recording.VideoProfileHolder;

public final class MimeInfoResolver {
    private MimeInfoResolver() {
    }

    public static EncoderConfigBuilder resolve(VideoProfileHolder mediaSpec, VideoProfile encoderProfile, CaptureCallback timebase) {
        EncoderConfigBuilder info = new EncoderConfigBuilder();
        info.profile = encoderProfile;
        // Ignores mediaSpec and timebase; CameraX also weighs output format and dynamic range.
        info.mimeType = encoderProfile != null ? encoderProfile.mimeType : MediaFormat.MIMETYPE_VIDEO_AVC;
        return info;
    }
}

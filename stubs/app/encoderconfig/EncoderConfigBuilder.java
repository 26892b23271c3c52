// Stand-in for CameraX's VideoMimeInfo: the video MIME type and the encoder profile for it, if any.
package app.encoderconfig;

import app.media.VideoProfile;

public final class EncoderConfigBuilder {
    public String mimeType;
    public VideoProfile profile;
}

// Stand-in for CameraX's EncoderProfilesProxy.VideoProfileProxy.
package app.media;

public final class VideoProfile {
    public String mimeType;
    public int profile;
    public int bitrate;
    public int frameRate;
}

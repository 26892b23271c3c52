// Stand-in for CameraX's MediaCodec callback of an encoder: it knows its encoder.
package app.codec;

public final class BufferCallbackHolder {
    public EncoderCodecHolder encoder;
}

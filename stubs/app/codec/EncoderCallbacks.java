// Stand-in for CameraX's EncoderCallback: what an encoder tells its user.
package app.codec;

public interface EncoderCallbacks {
    void onEncodeStop();

    void onEncodeError(EncoderError error);
}

// Stand-in for CameraX's EncodeException: an encoder failure with its message and cause.
package app.codec;

public final class EncoderError extends Exception {
    public EncoderError(String message, Throwable cause) {
        super(message, cause);
    }
}

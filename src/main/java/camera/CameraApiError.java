/*
 * ApiChannelHandler.wrapError catches this type and replies with code, message and details in that
 * order, instead of a stack trace.
 */
package camera;

/** Error an api method throws to answer a channel with its own code, message and details. */
public class CameraApiError extends RuntimeException {
    public final String code;
    public final Object details;

    public CameraApiError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}

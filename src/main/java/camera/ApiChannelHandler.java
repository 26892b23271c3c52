/*
 * Each handler serves one channel, chosen by index. onMessage unpacks the argument list, lets the
 * subclass call the api, and answers through reply exactly once. Success wraps the result, even
 * null, in a one-element list, while failure yields a three-element list, so the receiver tells
 * them apart by length.
 */
package camera;

import channel.PigeonChannel;
import messaging.BinaryMessenger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base of the camera channel handlers: the message is the argument list of one api call; the reply
 * is a list holding the result, or code, message and details when the call throws.
 */
public abstract class ApiChannelHandler implements PigeonChannel.MessageHandler {
    public final int index;

    protected ApiChannelHandler(int index) {
        this.index = index;
    }

    /** Calls the api method of the channel this handler's index stands for. */
    protected abstract Object call(List<Object> args);

    @Override
    @SuppressWarnings("unchecked")
    public final void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
        // A null message becomes an empty list; a subclass that then reads args.get(0) throws, and
        // that failure is replied as an error.
        List<Object> args = message == null ? Collections.emptyList() : (List<Object>) message;
        Object result;
        try {
            result = call(args);
        } catch (Throwable error) {
            reply.reply(wrapError(error));
            return;
        }
        reply.reply(Collections.singletonList(result));
    }

    static List<Object> wrapError(Throwable error) {
        if (error instanceof CameraApiError) {
            CameraApiError apiError = (CameraApiError) error;
            return Arrays.asList(apiError.code, apiError.getMessage(), apiError.details);
        }
        // Any other throwable is reported as its class name, its toString, and its cause plus the
        // full stack trace as details.
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + trace);
    }

    /** A Dart int arrives as Integer or Long. */
    static long toLong(Object value) {
        // Throws ClassCastException for a non-number and NullPointerException for null, and either
        // is replied as an error.
        return ((Number) value).longValue();
    }

    static Long toLongOrNull(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }
}

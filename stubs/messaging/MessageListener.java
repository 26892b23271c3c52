// Stand-in for Flutter's MethodChannel (kind 1) and EventChannel (kind 0) on a binary messenger.
// A method call travels as a call.MethodCall; its reply as ["success", value],
// ["error", code, message, details], or null for not implemented. An event channel takes the
// calls "listen" and "cancel" and sends each event as ["event", value].
package messaging;

import call.MethodCall;
import channel.MethodResult;

import java.util.Arrays;
import java.util.List;

public final class MessageListener {
    public final BinaryMessenger messenger;
    public final String name;
    public final int kind;

    public MessageListener(BinaryMessenger messenger, String name, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.kind = kind;
    }

    /** Sets the method call handler; null clears it. */
    public void setHandler(EventSink handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodResult result = replyTo(reply);
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                // Flutter replies with null details and sends the stack trace in a separate
                // envelope slot; this stub puts e.toString() in the details.
                result.error("error", e.getMessage(), e.toString());
            }
        });
    }

    /** Sets the stream handler of an event channel; null clears it. */
    public void setStreamHandler(EventStreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            String method = ((MethodCall) message).method;
            if ("listen".equals(method)) {
                // Unlike Flutter's EventChannel, a repeated listen does not cancel the earlier
                // listener, listen arguments are dropped, and handler exceptions are not turned
                // into error replies.
                handler.onListen(new MessageSender(messenger, name));
            } else if ("cancel".equals(method)) {
                // Cancel succeeds even with no active listener, where Flutter replies with an
                // error.
                handler.onCancel();
            } else {
                reply.reply(null);
                return;
            }
            reply.reply(Arrays.asList("success", null));
        });
    }

    /** Calls a method on the Dart side; the callback, if any, gets its reply. */
    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            List<?> envelope = (List<?>) reply;
            if ("success".equals(envelope.get(0))) {
                callback.success(envelope.get(1));
            } else {
                callback.error((String) envelope.get(1), (String) envelope.get(2), envelope.get(3));
            }
        });
    }

    /** The result that answers one incoming call through the messenger's reply. */
    static MethodResult replyTo(BinaryMessenger.BinaryReply reply) {
        return new MethodResult() {
            @Override
            public void success(Object result) {
                reply.reply(Arrays.asList("success", result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.reply(Arrays.asList("error", errorCode, errorMessage, errorDetails));
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        };
    }
}

// Stand-in for the Flutter engine's Dart messenger: the Android side keeps a handler a channel,
// and the Dart side (a test or the start command's driver) keeps its own. Messages pass as objects.
package app.ui;

import java.util.HashMap;
import java.util.Map;

import messaging.BinaryMessenger;

public final class MessageBus implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Android to Dart: delivered to the Dart handler of the channel, or answered with null. */
    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = dartHandlers.get(channel);
        }
        if (handler != null) {
            handler.onMessage(message, callback == null ? reply -> { } : callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    /** Sets the Dart side's handler of a channel (what Dart code listens to). */
    public synchronized void setDartHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** True when the Android side has a handler on the channel. */
    public synchronized boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** Dart to Android: delivered to the Android handler of the channel, or answered with null. */
    public void sendFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }
}

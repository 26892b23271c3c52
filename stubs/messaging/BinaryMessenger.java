// Stand-in for the Flutter engine's binary messenger. Messages pass between the Dart side and the
// Android side in-process as objects; there is no byte codec.
package messaging;

public interface BinaryMessenger {
    /** Receives the answer to one message, or null when nothing handled it. */
    interface BinaryReply {
        void reply(Object reply);
    }

    /** Handles the messages that arrive on one channel. */
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** Sends a message from Android to the Dart side of a channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or, with null, clears) the Android handler of a channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}

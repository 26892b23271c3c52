// Stand-in for Flutter's BasicMessageChannel as Pigeon uses it: the message is the argument list
// of a host api call, the reply is the list that the handler builds.
package channel;

import messaging.BinaryMessenger;
import messaging.MessageCodec;

public final class PigeonChannel {
    /** Handles one message of the channel and answers through the reply. */
    public interface MessageHandler {
        void onMessage(Object message, BinaryMessenger.BinaryReply reply);
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec codec;
    public final Object taskQueue;

    public PigeonChannel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue, int flags) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    /** Sets (or, with null, clears) the handler of the channel. */
    public void setMessageHandler(MessageHandler handler) {
        // Codec and taskQueue go unused here, unlike Flutter's BasicMessageChannel, which decodes
        // each message with the codec and runs the handler on the task queue.
        messenger.setMessageHandler(name, handler == null ? null : handler::onMessage);
    }
}

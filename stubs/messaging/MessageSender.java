// Stand-in for Flutter's event sink: sends one event to the Dart listener of an event channel.
package messaging;

import java.util.Arrays;

public final class MessageSender {
    private final BinaryMessenger messenger;
    private final String channel;

    public MessageSender(BinaryMessenger messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }

    /**
     * Sends even after cancel; Flutter's event sink drops events once cancelled.
     */
    public void send(Object event) {
        messenger.send(channel, Arrays.asList("event", event), null);
    }
}

// Stand-in for Flutter's stream handler (the handler of an event channel).
package messaging;

public interface EventStreamHandler {
    /** Dart started listening; events go to the given sender until onCancel. */
    void onListen(MessageSender events);

    void onCancel();
}

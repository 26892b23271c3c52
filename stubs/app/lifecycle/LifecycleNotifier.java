// Stand-in for Flutter's lifecycle channel: keeps the app state that was last sent to Dart
// (0 detached, 1 inactive, 2 resumed, 3 paused) and sends changes on flutter/lifecycle.
package app.lifecycle;

import messaging.BinaryMessenger;

public final class LifecycleNotifier {
    private static final String[] STATES = {
        "AppLifecycleState.detached", "AppLifecycleState.inactive",
        "AppLifecycleState.resumed", "AppLifecycleState.paused"};

    private final BinaryMessenger messenger;
    public int current;

    public LifecycleNotifier(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public void update(int state, int previous) {
        if (state == previous && state == current) {
            return;
        }
        current = state;
        messenger.send("flutter/lifecycle", STATES[state], null);
    }
}

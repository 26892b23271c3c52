// Stand-in for the CameraX event type a ResultDispatcher hands to its listeners.
package app.video;

public final class SessionEvent {
}

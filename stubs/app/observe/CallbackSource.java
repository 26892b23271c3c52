// Stand-in for the current value of a CameraX observable.
package app.observe;

public final class CallbackSource {
    public volatile Object value;
}

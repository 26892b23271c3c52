// Stand-in for a Compose/foundation value handed to a ValueCallback.
package camerax;


public final class CallbackValue {
}

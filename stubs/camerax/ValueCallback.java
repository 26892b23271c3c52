// Stand-in for a Compose/foundation callback that receives a CallbackValue.
package camerax;


public interface ValueCallback {
    void onValue(CallbackValue value);
}

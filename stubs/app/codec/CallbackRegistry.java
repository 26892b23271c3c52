// Stand-in for a CameraX observable: its observers with their executors, and its current source.
package app.codec;

import app.observe.CallbackSource;

import java.util.HashMap;
import java.util.Map;

public final class CallbackRegistry {
    public final Map callbacks = new HashMap();
    public CallbackSource source;
}

/*
 * Wraps the API 34 calls that read and bind a context's device id.
 */
package display;

import android.content.Context;

/** API 34 calls on the (virtual) device a context is tied to. */
public final class DisplayCompat {
    private DisplayCompat() {
    }

    public static int getDisplayId(Context context) {
        // Returns the context's device id through Context.getDeviceId.
        return context.getDeviceId();
    }

    public static Context createDisplayContext(Context context, int deviceId) {
        // The context it returns is tied to the given device id.
        return context.createDeviceContext(deviceId);
    }
}

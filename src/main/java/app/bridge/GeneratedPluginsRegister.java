package app.bridge;

import android.util.Log;

import app.engine.CaptureSession;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** Registers the generated plugins reflectively through GeneratedPluginRegistrant. */
public abstract class GeneratedPluginsRegister {
    /**
     * Any exception from the lookup or the call is caught, logged twice (summary, then stack
     * trace) and swallowed, so startup continues without plugins.
     */
    public static void registerPlugins(CaptureSession captureSession) {
        try {
            // registerWith must be static and take exactly one CaptureSession, or the lookup or
            // invoke fails.
            Class[] clsArr = {CaptureSession.class};
            GeneratedPluginRegistrant.class
                    .getDeclaredMethod("registerWith", clsArr)
                    .invoke(null, captureSession);
        } catch (Exception e) {
            Log.e(
                    "GeneratedPluginsRegister",
                    "Tried to automatically register plugins with FlutterEngine ("
                            + captureSession
                            + ") but could not find or invoke the GeneratedPluginRegistrant.");
            Log.e(
                    "GeneratedPluginsRegister",
                    "Received exception while registering",
                    e
            );
        }
    }
}

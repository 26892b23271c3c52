package app.bridge;

import android.util.Log;

import app.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/** Registers the generated plugins reflectively through GeneratedPluginRegistrant. */
public abstract class GeneratedPluginsRegister {
    /**
     * Any exception from the lookup or the call is caught, logged twice (summary, then stack
     * trace) and swallowed, so startup continues without plugins.
     */
    public static void registerPlugins(FlutterEngine flutterEngine) {
        try {
            // registerWith must be static and take exactly one FlutterEngine, or the lookup or
            // invoke fails.
            Class[] clsArr = {FlutterEngine.class};
            GeneratedPluginRegistrant.class
                    .getDeclaredMethod("registerWith", clsArr)
                    .invoke(null, flutterEngine);
        } catch (Exception e) {
            Log.e(
                    "GeneratedPluginsRegister",
                    "Tried to automatically register plugins with FlutterEngine ("
                            + flutterEngine
                            + ") but could not find or invoke the GeneratedPluginRegistrant.");
            Log.e(
                    "GeneratedPluginsRegister",
                    "Received exception while registering",
                    e
            );
        }
    }
}

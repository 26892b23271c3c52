// Stand-in for Flutter's FlutterLoader: finds the app bundle of the Dart code once and hands its
// path to the engines that run an entrypoint.
package app.loader;

import android.content.Context;

import java.io.File;

public final class FlutterLoader {
    /** What the loader found when it started. */
    public static final class Settings {
        public String bundlePath;
    }

    public Settings settings;

    public synchronized void start(Context context) {
        if (settings == null) {
            settings = new Settings();
            settings.bundlePath = new File(context.getFilesDir(), "flutter_assets").getPath();
        }
    }

    /**
     * Ignores args and starts itself; Flutter's version throws unless already started.
     */
    public void awaitReady(Context context, String[] args) {
        start(context);
    }
}

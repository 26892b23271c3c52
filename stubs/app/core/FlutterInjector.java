// Stand-in for Flutter's FlutterInjector: the process-wide holder of the Flutter loader.
package app.core;

import app.loader.FlutterLoader;

public final class FlutterInjector {
    private static final FlutterInjector INSTANCE = new FlutterInjector();

    public final FlutterLoader loader = new FlutterLoader();

    public static FlutterInjector instance() {
        return INSTANCE;
    }
}

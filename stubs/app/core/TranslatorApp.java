// Stand-in for Flutter's FlutterInjector: the process-wide holder of the Flutter loader.
package app.core;

import app.loader.TranslatorInitializer;

public final class TranslatorApp {
    private static final TranslatorApp INSTANCE = new TranslatorApp();

    public final TranslatorInitializer loader = new TranslatorInitializer();

    public static TranslatorApp instance() {
        return INSTANCE;
    }
}

/*
 * A Runnable that keeps a context and a kind; run acts only for kind 2, starting the
 * FlutterInjector loader with the stored context, and does nothing for any other kind.
 */
package app.startup;

import android.content.Context;

import app.core.FlutterInjector;

/**
 * Startup work for the overlay, chosen by kind. Kind 2 starts the Flutter loader, which must run
 * on the main thread, so the overlay engine finds it ready.
 */
public final class OverlayInitTask implements Runnable {
    private final Context context;
    private final int kind;

    public OverlayInitTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 2) {
            FlutterInjector.instance().loader.start(this.context);
        }
    }
}

// Stand-in for Flutter's FlutterView: holds the render surface and is attached to one engine.
package app.ui;

import android.content.Context;
import android.widget.FrameLayout;

import app.engine.CaptureSession;

public final class OverlayPanel extends FrameLayout {
    public CaptureSession attachedEngine;

    public OverlayPanel(Context context, RenderSurface surface) {
        super(context);
        addView(surface);
    }

    public void attach(CaptureSession engine) {
        attachedEngine = engine;
    }

    public void detach() {
        attachedEngine = null;
    }
}

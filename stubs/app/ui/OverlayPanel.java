// Stand-in for Flutter's FlutterView: holds the render surface and is attached to one engine.
package app.ui;

import android.content.Context;
import android.widget.FrameLayout;

import app.engine.FlutterEngine;

public final class OverlayPanel extends FrameLayout {
    public FlutterEngine attachedEngine;

    public OverlayPanel(Context context, RenderSurface surface) {
        super(context);
        addView(surface);
    }

    /**
     * Just records it; FlutterView also wires surface, input.
     */
    public void attach(FlutterEngine engine) {
        attachedEngine = engine;
    }

    public void detach() {
        attachedEngine = null;
    }
}

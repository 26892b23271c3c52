// Stand-in for Flutter's FlutterSurfaceView: the surface an engine draws on. Nothing renders here.
package app.ui;

import android.content.Context;
import android.view.View;

public final class RenderSurface extends View {
    public RenderSurface(Context context) {
        super(context);
    }
}

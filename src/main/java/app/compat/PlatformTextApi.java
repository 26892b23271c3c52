package app.compat;

import android.view.WindowManager;

/**
 * Calls into platform APIs newer than the minimum SDK, kept apart so older devices never load them.
 */
public final class PlatformTextApi {
    private PlatformTextApi() {
    }

    /** API 28: lets an overlay window extend into the display cutout. */
    public static void applyLayoutParams(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}

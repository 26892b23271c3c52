/*
 * Each method is a single call to one newer platform API. Callers must check the API level noted
 * on each method first, because none of them checks it.
 */
package app.compat;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

/**
 * Calls into platform APIs newer than the minimum SDK, kept apart so older devices never load them.
 */
public final class PlatformTextApi {
    private PlatformTextApi() {
    }

    /** API 28: lets an overlay window extend into the display cutout. */
    public static void applyLayoutParams(WindowManager.LayoutParams params) {
        // SHORT_EDGES lets the window lay out into a cutout on the screen's short edges.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /** API 29: a builder of the platform's precomputed text params for paint. */
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        // The builder starts from paint's current text settings.
        return new PrecomputedText.Params.Builder(paint);
    }

    /** API 29: builds the params. */
    public static PrecomputedText.Params buildParams(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}

/*
 * Thin wrappers that forward to Context's attribution-tag methods, which exist only from API 30,
 * so callers must check the level first.
 */
package attribution;

import android.content.Context;

/** API 30 calls on a context's attribution tag. */
public final class ContextCompat {
    private ContextCompat() {
    }

    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static Context createAttributionContext(Context context, String tag) {
        return context.createAttributionContext(tag);
    }
}

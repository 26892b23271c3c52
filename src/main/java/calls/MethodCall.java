/*
 * Pairs a context with a name; the public static instance starts null and any caller can reassign
 * it.
 */
package calls;

import android.content.Context;

/** The process-wide call target made once from a context and a name. */
public final class MethodCall {
    public static MethodCall instance;

    public final Context context;
    public final String name;

    public MethodCall(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}

/*
 * Wraps android.os.Trace: it shortens section names to the 127-character limit and reports whether
 * tracing is on.
 */
package util;

import android.os.Trace;

/** Helpers for the platform's trace sections. */
public final class TraceUtils {
    private TraceUtils() {
    }

    /** The platform allows section names of at most 127 characters. */
    public static String truncateTag(String tag) {
        // A 200-character tag keeps only its first 127 characters.
        return tag.length() <= 127 ? tag : tag.substring(0, 127);
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}

// Stand-in for Media3's uri helpers: resolving a reference against a base, and a null check.
package util;

import android.net.Uri;

import java.net.URI;

public final class UriUtils {
    private UriUtils() {
    }

    /** reference resolved against base; a null base gives reference as is. */
    public static Uri resolve(String base, String reference) {
        if (base == null) {
            return Uri.parse(reference);
        }
        return Uri.parse(URI.create(base).resolve(reference).toString());
    }

    /**
     * Takes the message first and returns nothing, unlike Media3's Assertions.checkNotNull, which
     * returns the checked value.
     */
    public static void checkNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}

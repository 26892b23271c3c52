/*
 * Thin wrappers over kotlin.text.StringsKt. trim and normalize both return the trimmed text, and
 * isBlank holds for empty as well as all-whitespace input, e.g. " \t" gives true.
 */
package text;

import kotlin.text.StringsKt;

/** Whitespace helpers with Kotlin's notion of whitespace (Char.isWhitespace). */
public final class StringHelper {
    private StringHelper() {}

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Trims the text, e.g. a path argument, before use. */
    public static CharSequence normalize(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** True when the text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}

package q6;

import kotlin.text.StringsKt;

/** Kotlin string helper: trim. */
public final class h_2 {
    private h_2() {}

    /** The text without leading and trailing whitespace. */
    public static CharSequence w(CharSequence text) {
        return StringsKt.trim(text);
    }
}

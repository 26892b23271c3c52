/*
 * Wraps the given List without copying it, so later changes to the caller's list show through.
 */
package app.bridge;

import java.util.List;

/**
 * The languages identified in a text, written by {@link IdentifiedLanguagesAdapter}.
 */
public final class IdentifiedLanguagesResult {
    public final List languages;

    public IdentifiedLanguagesResult(List languages) {
        this.languages = languages;
    }
}

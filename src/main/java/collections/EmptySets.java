/*
 * Holds the raw shared empty set; additions throw UnsupportedOperationException.
 */
package collections;

import java.util.Collections;
import java.util.Set;

public final class EmptySets {
    private EmptySets() {
    }

    /** The shared empty, read-only set. */
    public static final Set EMPTY = Collections.EMPTY_SET;
}

/*
 * Holds the raw shared empty list; any add or set throws UnsupportedOperationException.
 */
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyCollections {
    private EmptyCollections() {
    }

    /** The shared empty, read-only list. */
    public static final List LIST = Collections.EMPTY_LIST;
}

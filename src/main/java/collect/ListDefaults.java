/*
 * Holds one shared immutable empty list; adding to it throws UnsupportedOperationException.
 */
package collect;

import java.util.Collections;
import java.util.List;

public final class ListDefaults {
    private ListDefaults() {}

    /** The empty list that stands in for a missing one. */
    public static final List<Object> DEFAULT = Collections.emptyList();
}

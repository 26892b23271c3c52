/*
 * Copies a set into the smallest fitting form.
 */
package collections;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetOps {
    private SetOps() {
    }

    /**
     * A set of the elements in iteration order: empty gives EmptySets.EMPTY, one element a
     * read-only singleton, more a new LinkedHashSet.
     */
    public static Set toSet(Set set) {
        // The size picks the form.
        switch (set.size()) {
            case 0:
                // The shared empty set is returned, so no new object is made.
                return EmptySets.EMPTY;
            case 1:
                // The only element is read through the iterator.
                return Collections.singleton(set.iterator().next());
            default:
                // The copy keeps the source's iteration order.
                return new LinkedHashSet(set);
        }
    }
}

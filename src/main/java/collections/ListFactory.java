/*
 * Builds small fixed lists through the platform's Collections helpers.
 */
package collections;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    /** A read-only list holding only element. */
    public static List singleton(Object element) {
        return Collections.singletonList(element);
    }
}

// Stand-in for a CameraX copy of a list (Guava's ImmutableList.copyOf).
package app.collect;

import java.util.ArrayList;
import java.util.Collection;

public final class ListUtils extends ArrayList<Object> {
    private ListUtils(Collection<?> items) {
        super(items);
    }

    public static ListUtils copyOf(Collection<?> items) {
        // Mutable and null-tolerant, unlike ImmutableList.copyOf, which throws on nulls.
        return new ListUtils(items);
    }
}

package collections;

import java.util.AbstractCollection;

/** A collection whose elements live in a backing array. */
public abstract class BackingCollection extends AbstractCollection {
}

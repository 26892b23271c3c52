/*
 * Holds the object a mapping sequence iterates over, passed in unchanged.
 */
package collections;

/** The items a mapping sequence reads: an Iterable. */
public final class IterableSource {
    public final Object items;

    public IterableSource(Object items) {
        this.items = items;
    }
}

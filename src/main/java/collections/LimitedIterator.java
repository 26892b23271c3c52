/*
 * Caps a sequence at its count, reading the source's iterator lazily and stopping once count
 * elements have been given or the source runs out. Both the budget and the iterator are taken when
 * the iterator is built.
 */
package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import sequence.LimitedSequence;

/** Gives the first count elements of the sequence's source. */
public final class LimitedIterator implements Iterator {
    private int left;
    private final Iterator iterator;

    public LimitedIterator(LimitedSequence sequence) {
        this.left = sequence.count;
        this.iterator = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        // Both conditions are needed: a count of 3 over a 2-element source ends after 2, and a
        // count of 0 ends at once.
        return left > 0 && iterator.hasNext();
    }

    @Override
    public Object next() {
        // Only the budget is checked here; a spent source throws from its own next instead.
        if (left == 0) {
            throw new NoSuchElementException();
        }
        left--;
        return iterator.next();
    }
}

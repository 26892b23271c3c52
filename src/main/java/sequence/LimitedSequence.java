/*
 * Pairs a source sequence with a count and rejects a negative count at construction. Each iterator
 * call returns a new LimitedIterator built over this object.
 */
package sequence;

import collections.LimitedIterator;

import java.util.Iterator;

public final class LimitedSequence implements Sequence {

    public final Sequence source;
    public final int count;

    @Override
    public final Iterator iterator() {
        return new LimitedIterator(this);
    }

    public LimitedSequence(Sequence source, int count) {
        this.source = source;
        this.count = count;
        // A count of zero is allowed.
        if (count < 0) {
            String message = "count must be non-negative, but was " + count + ".";
            throw new IllegalArgumentException(message.toString());
        }
    }
}

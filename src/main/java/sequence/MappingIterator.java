package sequence;

import collections.IterableSource;

import mapping.ElementMapper;

import markers.MappedMarker;

import java.util.Iterator;

/**
 * Maps elements lazily: the mapper runs on each next call, not in advance.
 */
public final class MappingIterator implements Iterator, MappedMarker {

    public final TransformingSequence sequence;
    public final Iterator iterator;

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return ((ElementMapper) this.sequence.transformer).map(this.iterator.next());
    }

    @Override
    public final void remove() {
        // Removal is never supported.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public MappingIterator(TransformingSequence sequence) {
        this.sequence = sequence;
        // The source must be an IterableSource whose items are Iterable, or construction fails with
        // ClassCastException. The underlying iterator is taken here, once.
        this.iterator = ((Iterable) ((IterableSource) sequence.source).items).iterator();
    }
}

/*
 * Lets a TransformingSequence be used in a for-each loop. Each iterator call makes a new
 * ChunkIterator over it, whatever the sequence's kind.
 */
package sequence;

import markers.MappedMarker;

import text.ChunkIterator;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, MappedMarker {

    public final TransformingSequence source;

    @Override
    public final Iterator iterator() {
        return new ChunkIterator(this.source);
    }

    public SequenceIterable(TransformingSequence source) {
        this.source = source;
    }
}

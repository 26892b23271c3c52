/*
 * Keeps one source and one transformer, and each iterator built from it reads both back from this
 * object. The constructor that is used fixes the kind and, with it, which iterator is built.
 */
package sequence;

import checks.Checks;

import collections.IterableSource;

import functions.Transformer;

import mapping.ElementMapper;

import java.util.Iterator;

import text.ChunkIterator;
import text.TextMatcher;

/**
 * Kind 0 maps the items of a IterableSource; kind 1 splits a CharSequence into chunks. Each
 * iterator call starts over.
 */
public final class TransformingSequence implements Sequence {
    public final int kind;
    public final Object source;
    public final Transformer transformer;

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new MappingIterator(this);
            default:
                return new ChunkIterator(this);
        }
    }

    public TransformingSequence(CharSequence chunk, TextMatcher transformer) {
        kind = 1;
        // Only the text constructor rejects null input. The IterableSource constructor stores
        // whatever it is given, so a wrong source only fails later, when a MappingIterator is
        // created.
        Checks.checkNotNull("input", chunk);
        source = chunk;
        this.transformer = transformer;
    }

    public TransformingSequence(IterableSource sequence, ElementMapper mapping) {
        kind = 0;
        source = sequence;
        transformer = mapping;
    }
}

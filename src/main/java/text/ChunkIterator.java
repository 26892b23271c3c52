/*
 * Splits the sequence's text lazily. Each next call asks the matcher for the next delimiter from
 * searchFrom, returns the text from start up to it and moves start past it. When no delimiter
 * remains, the rest of the text is the final chunk and the iterator ends, so "a,b" split at ","
 * gives "a" and then "b".
 */
package text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import sequence.TransformingSequence;

/** Gives the chunks of the sequence's text between the matcher's delimiters, the last one too. */
public final class ChunkIterator implements Iterator {
    private final CharSequence input;
    private final TextMatcher matcher;
    private int start;
    private int searchFrom;
    private boolean done;

    public ChunkIterator(TransformingSequence sequence) {
        this.input = (CharSequence) sequence.source;
        this.matcher = (TextMatcher) sequence.transformer;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        if (done) {
            throw new NoSuchElementException();
        }
        // searchFrom passes the text's end only after an empty delimiter at the very end, and that
        // case is treated as no match.
        int[] match = searchFrom > input.length() ? null : matcher.find(input, searchFrom);
        if (match == null) {
            done = true;
            return input.subSequence(start, input.length()).toString();
        }
        String chunk = input.subSequence(start, match[0]).toString();
        start = match[1];
        // An empty delimiter moves the search on by one so it is not found again.
        searchFrom = match[1] + (match[0] == match[1] ? 1 : 0);
        return chunk;
    }
}

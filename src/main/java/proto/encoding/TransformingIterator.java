/*
 * Wraps another iterator and passes each element through one of two abstract transforms, chosen by
 * a mode fixed at construction. hasNext and remove go straight to the source, so a subclass only
 * has to supply the two transforms.
 */
package proto.encoding;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {

    /**
     * All position state lives in this iterator; the wrapper keeps none of its own.
     */
    public final Iterator source;
    // selects the transform applied by next(): 0 uses transformPrimary, any other value transformSecondary
    public final int mode;

    public TransformingIterator(Iterator source, int mode) {
        this.mode = mode;
        // Both branches do the same thing: source.getClass() throws NullPointerException for a
        // null source before it is stored.
        switch (mode) {
            case 1: {
                source.getClass();
                this.source = source;
                return;
            }
            default: {
                source.getClass();
                this.source = source;
                return;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return source.hasNext();
            default:
                return source.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                // Each call pulls exactly one element from the source, so an exhausted source's
                // NoSuchElementException passes through untransformed.
                return transformPrimary(source.next());
            default:
                return transformSecondary(source.next());
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                // Acts on the source element most recently returned by next, which is the one
                // whose transform the caller last saw.
                source.remove();
                return;
            default:
                source.remove();
                return;
        }
    }

    public abstract Object transformSecondary(Object object);

    public abstract Object transformPrimary(Object object);
}

/*
 * A source of fresh iterators, so callers may iterate more than once.
 */
package sequence;

import java.util.Iterator;

/** Values read lazily, each iterator starting over. */
public interface Sequence {
    Iterator iterator();
}

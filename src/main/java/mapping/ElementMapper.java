/*
 * A transformer whose map call turns each element into its mapped value.
 */
package mapping;

import functions.Transformer;

/** Maps one element to another. */
public interface ElementMapper extends Transformer {
    Object map(Object element);
}

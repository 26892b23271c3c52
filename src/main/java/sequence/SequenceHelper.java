/*
 * Copies a sequence into a list in a single pass over one iterator.
 */
package sequence;

import collections.EmptyCollections;
import collections.ListFactory;

import util.SequencesBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceHelper extends SequencesBase {
    public static List toList(Sequence $this$toList) {
        Iterator iterator = $this$toList.iterator();
        // An empty sequence returns the shared EmptyCollections.LIST and a one-element sequence
        // returns a singleton. Only sequences of two or more elements get a new ArrayList, so
        // callers cannot rely on the result being modifiable.
        if (!iterator.hasNext()) {
            return EmptyCollections.LIST;
        }
        Object single = iterator.next();
        if (!iterator.hasNext()) {
            return ListFactory.singleton(single);
        }
        ArrayList destination = new ArrayList();
        destination.add(single);
        while (iterator.hasNext()) {
            destination.add(iterator.next());
        }
        return destination;
    }
}

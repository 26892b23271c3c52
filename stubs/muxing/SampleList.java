// Stand-in for Media3's timed sample list (a subtitle): event times and the samples at a time.
package muxing;

import java.util.List;

public interface SampleList {
    /** The number of event times. */
    int size();

    long timeAt(int index);

    /** The index of the first event time after timeUs, or -1 when there is none. */
    int indexOf(long timeUs);

    /** The samples shown at timeUs. */
    List samplesAt(long timeUs);
}

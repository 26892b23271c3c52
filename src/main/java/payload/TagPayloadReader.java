/*
 * Holds the track output, fixed at construction, that every reader subclass writes its parsed data
 * into.
 */
package payload;

import output.TrackOutput;

/** Base of the tag payload readers: keeps the output they read into. */
public abstract class TagPayloadReader {
    public final TrackOutput output;

    public TagPayloadReader(TrackOutput output) {
        this.output = output;
    }
}

// Stand-in for Media3's samples with their timing.
package muxing;

import java.util.List;

public final class Chunk {
    public final long startTimeUs;
    public final long durationUs;
    public final List samples;

    public Chunk(long startTimeUs, long durationUs, List samples) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.samples = samples;
    }
}

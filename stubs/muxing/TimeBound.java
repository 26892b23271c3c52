// Stand-in for Media3's output options: the start time and whether samples before it are emitted too.
package muxing;

public final class TimeBound {
    public final long timeUs;
    public final boolean inclusive;

    public TimeBound(long timeUs, boolean inclusive) {
        this.timeUs = timeUs;
        this.inclusive = inclusive;
    }
}

// Stand-in for a merged Media3 analytics event: its event time, its payload and its kind.
package media;

public final class AnalyticsEvent {
    public final Object eventTime;
    public final Object payload;
    public final int kind;

    public AnalyticsEvent(Object eventTime, Object payload, int kind) {
        this.eventTime = eventTime;
        this.payload = payload;
        this.kind = kind;
    }
}

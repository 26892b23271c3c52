// Stand-in for Media3's video renderer event dispatcher: listener is the listener, whose player
// holds the listener set and the analytics collector. Both record what they are sent.
package media;

import android.os.SystemClock;
import java.util.ArrayList;
import java.util.List;

public final class VideoRendererEventDispatcher {
    public final Listener listener;

    public VideoRendererEventDispatcher(Listener listener) {
        this.listener = listener;
    }

    public static final class Listener {
        public final Player player = new Player();
    }

    public static final class Player {
        public final ListenerSet listeners = new ListenerSet();
        public final Collector analyticsCollector = new Collector();
    }

    public static final class ListenerSet {
        public final List<Object[]> sent = new ArrayList<>();

        public void sendEvent(int eventFlag, VideoSizeEvent event) {
            // Only records the flag and event; Media3's ListenerSet queues the event and delivers
            // it to each registered listener.
            sent.add(new Object[] {eventFlag, event});
        }
    }

    public static final class Collector {
        public final Queue periodQueue = new Queue();
        public final List<Object[]> sent = new ArrayList<>();

        /** The event time of the period: here the elapsed realtime. */
        public long eventTimeOf(MediaPeriodId period) {
            return SystemClock.elapsedRealtime();
        }

        public void sendEvent(long eventTime, int eventFlag, AnalyticsEvent event) {
            sent.add(new Object[] {eventTime, eventFlag, event});
        }
    }

    /** The media period queue; readingPeriod is the period being read. */
    public static final class Queue {
        public MediaPeriodId readingPeriod;
    }
}

// Stand-in for Media3's video renderer event dispatcher: b is the listener, whose player a holds
// the listener set l and the analytics collector q. Both record what they are sent.
package V0;

import Q5.d0_2;
import T0.B_2;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    public final Listener b;

    public o_2(Listener b) {
        this.b = b;
    }

    public static final class Listener {
        public final Player a = new Player();
    }

    public static final class Player {
        public final ListenerSet l = new ListenerSet();
        public final Collector q = new Collector();
    }

    public static final class ListenerSet {
        public final List<Object[]> sent = new ArrayList<>();

        public void e(int eventFlag, B_2 event) {
            sent.add(new Object[] {eventFlag, event});
        }
    }

    public static final class Collector {
        public final Queue d = new Queue();
        public final List<Object[]> sent = new ArrayList<>();

        /** The event time of the period: here the elapsed realtime. */
        public long I(f1.D_2 period) {
            return SystemClock.elapsedRealtime();
        }

        public void L(long eventTime, int eventFlag, d0_2 event) {
            sent.add(new Object[] {eventTime, eventFlag, event});
        }
    }

    /** The media period queue; g_2 is the period being read. */
    public static final class Queue {
        public Object g_2;
    }
}

// Stand-in for CameraX's core: g is the camera factory with its repository b and its coordinator
// j, d the camera executor and f the scheduler thread (may be null).
package x;

import android.os.HandlerThread;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;

public final class w_2 {
    public final Factory g;
    public final Executor d;
    public final HandlerThread f;

    public w_2(Factory g, Executor d, HandlerThread f) {
        this.g = g;
        this.d = d;
        this.f = f;
    }

    public static final class Factory {
        public final Repository b = new Repository();
        public final Coordinator j;

        public Factory(Coordinator j) {
            this.j = j;
        }
    }

    /** The camera repository: a is its lock, c to f the cameras and their states, g a counter. */
    public static final class Repository {
        public final Object a = new Object();
        public final HashMap<String, Object> c = new HashMap<>();
        public final HashSet<Object> d = new HashSet<>();
        public final ArrayList<Object> e = new ArrayList<>();
        public final HashMap<Object, Object> f = new HashMap<>();
        public int g;
    }

    /** The camera coordinator: d() shuts it down. */
    public interface Coordinator {
        void d();
    }
}

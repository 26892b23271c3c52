// Stand-in for CameraX's core: factory is the camera factory with its repository and its
// coordinator, executor the camera executor and schedulerThread the scheduler thread (may be null).
package camerax;

import android.os.HandlerThread;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;

public final class CameraXInstance {
    public final Factory factory;
    public final Executor executor;
    public final HandlerThread schedulerThread;

    public CameraXInstance(Factory factory, Executor executor, HandlerThread schedulerThread) {
        this.factory = factory;
        this.executor = executor;
        this.schedulerThread = schedulerThread;
    }

    public static final class Factory {
        public final Repository repository = new Repository();
        public final Coordinator coordinator;

        public Factory(Coordinator coordinator) {
            this.coordinator = coordinator;
        }
    }

    /** The camera repository: its lock, the cameras and their states, and a counter. */
    public static final class Repository {
        public final Object lock = new Object();
        public final HashMap<String, Object> camerasById = new HashMap<>();
        public final HashSet<Object> releasingCameras = new HashSet<>();
        public final ArrayList<Object> pendingCameras = new ArrayList<>();
        public final HashMap<Object, Object> cameraStates = new HashMap<>();
        public int count;
    }

    /** The camera coordinator: shutdown() shuts it down. */
    public interface Coordinator {
        void shutdown();
    }
}

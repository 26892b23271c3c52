// Stand-in for CameraX's Camera2 camera: log logs, state.useCases maps use case keys to their attach
// info, reapplyUseCases() re-applies the attached use cases (a subclass does the applying).
package camerax;

import android.util.Log;
import java.util.LinkedHashMap;

public abstract class Camera2Camera {
    public final State state = new State();

    public void log(String message, Throwable error) {
        Log.d("Camera2CameraImpl", message, error);
    }

    public abstract void reapplyUseCases();

    public static final class State {
        public final LinkedHashMap<String, UseCaseAttachInfo> useCases = new LinkedHashMap<>();
    }
}

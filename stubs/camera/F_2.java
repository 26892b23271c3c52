// Stand-in for CameraX's Camera2 camera: v logs, a.c maps use case keys to their attach info,
// L() re-applies the attached use cases (a subclass does the applying).
package camera;

import D.d1_2;
import android.util.Log;
import java.util.LinkedHashMap;

public abstract class F_2 {
    public final State a = new State();

    public void v(String message, Throwable error) {
        Log.d("Camera2CameraImpl", message, error);
    }

    public abstract void L();

    public static final class State {
        public final LinkedHashMap<String, d1_2> c = new LinkedHashMap<>();
    }
}

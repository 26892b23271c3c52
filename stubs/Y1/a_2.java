// Stand-in for CameraX's camera presence source: u is the camera manager it asks, e records the
// latest camera list or the error that replaced it.
package Y1;

import java.util.List;

public final class a_2 {
    public final Object u;
    public List<?> profiles;
    public Throwable error;

    public a_2(Object u) {
        this.u = u;
    }

    public void e(List<?> profiles, Throwable error) {
        this.profiles = profiles;
        this.error = error;
    }
}

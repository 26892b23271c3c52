// Stand-in for CameraX's capture result listener set: b holds the listeners still waiting.
package q;

import camera.p_2;
import java.util.HashSet;

public final class o_2 {
    public final HashSet<p_2> b = new HashSet<>();
}

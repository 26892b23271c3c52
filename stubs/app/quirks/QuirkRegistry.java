// Stand-in for CameraX's device quirks, by class. No device quirk applies on this host, so it is
// empty unless a test puts one in.
package app.quirks;

import java.util.HashMap;
import java.util.Map;

public final class QuirkRegistry {
    public static final Map<Class<?>, Object> quirks = new HashMap<>();

    private QuirkRegistry() {
    }
}

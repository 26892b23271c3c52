// Stand-in for CameraX's mutable options bundle: options by key.
package app.media;

import java.util.HashMap;
import java.util.Map;

public final class MutableOptions implements ReadableOptions {
    public final Map<String, Object> options = new HashMap<>();

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public void insert(String key, Object value) {
        options.put(key, value);
    }
}

/*
 * Keeps one process-wide map from a class to its component.
 */
package components;

import java.util.HashMap;
import java.util.Map;

/** The process-wide components, each under its class. */
public final class Registry {
    private static final Registry INSTANCE = new Registry();

    public final Map components = new HashMap();

    public static Registry instance() {
        return INSTANCE;
    }

    /**
     * Gives null for a class that has no entry.
     */
    public synchronized Object get(Class type) {
        return components.get(type);
    }
}

// Stand-in for the names of CameraX's video encoder session states, kept as ints numbered from 1.
package app.state;

public final class StateNames {
    private static final String[] NAMES = {"NOT_INITIALIZED", "INITIALIZING", "PENDING_RELEASE", "READY", "RELEASED"};

    private StateNames() {
    }

    public static String name(int state) {
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }
}

// Stand-in for CameraX's device quirks: get returns the quirk of the given class, null when the
// device has none (this stand-in knows of none).
package app.quirks;

public final class DeviceQuirks {
    public static final DeviceQuirks instance = new DeviceQuirks();

    public Object get(Class<?> quirkClass) {
        return null;
    }
}

/*
 * Reads SDK_INT by reflection once, when the class loads, and keeps null when the class or field
 * cannot be reached.
 */
package platform;

/** The Android SDK level, or null off Android (no android.os.Build on the class path). */
public final class SdkVersion {
    private SdkVersion() {
    }

    public static final Integer sdkInt = read();

    private static Integer read() {
        try {
            return Class.forName("android.os.Build$VERSION").getField("SDK_INT").getInt(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

// Stand-in for CameraX's device quirks: g returns the quirk of the given class, null when the
// device has none (this stand-in knows of none).
package t;

public final class a_2 {
    public static final a_2 a = new a_2();

    public Object g(Class<?> quirkClass) {
        return null;
    }
}

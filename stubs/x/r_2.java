// Stand-in for CameraX's camera profile: a lists the camera's identifiers, b its characteristics.
package x;

import java.util.List;

public final class r_2 {
    public final List<String> a;
    public final Object b;

    public r_2(List<String> a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}

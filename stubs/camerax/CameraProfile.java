// Stand-in for CameraX's camera profile: ids lists the camera's identifiers, characteristics its characteristics.
package camerax;

import java.util.List;

public final class CameraProfile {
    public final List<String> ids;
    public final Object characteristics;

    public CameraProfile(List<String> ids, Object characteristics) {
        this.ids = ids;
        this.characteristics = characteristics;
    }

    @Override
    public String toString() {
        return String.valueOf(ids);
    }
}

// Stand-in for the list of cameras a CameraX use case is attached to.
package app.collect;

import java.util.ArrayList;

public final class CameraList extends ArrayList<Object> {
}

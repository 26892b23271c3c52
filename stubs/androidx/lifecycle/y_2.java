// Stand-in for a lifecycle LiveData: it keeps its observers, and i(observer) removes one.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class y_2 {
    public final List<z_2> observers = new ArrayList<>();

    public void i(z_2 observer) {
        observers.remove(observer);
    }
}

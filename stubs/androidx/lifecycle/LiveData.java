// Stand-in for a lifecycle LiveData: it keeps its observers, and removeObserver(observer) removes
// one.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData {
    public final List<Observer> observers = new ArrayList<>();

    public void removeObserver(Observer observer) {
        // No main-thread check here, unlike LiveData.removeObserver, which asserts it.
        observers.remove(observer);
    }
}

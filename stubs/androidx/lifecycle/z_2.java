// Stand-in for a lifecycle observer that a LiveData (androidx.lifecycle.y_2) holds.
package androidx.lifecycle;

public interface z_2 {
}

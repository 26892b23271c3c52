// Stand-in for a lifecycle observer that a LiveData holds.
package androidx.lifecycle;

public interface Observer {
}

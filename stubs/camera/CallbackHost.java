// Stand-in for the owner of an executor-dispatched encoder callback: runs the callback when the
// executor gets to it.
package camera;

public interface CallbackHost {
    void dispatchCallback();
}

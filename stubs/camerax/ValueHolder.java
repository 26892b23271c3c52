// Stand-in for a CameraX holder that takes a HeldValue.
package camerax;


public interface ValueHolder {
    void set(HeldValue value);
}

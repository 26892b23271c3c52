// Stand-in for a CameraX value handed to a ValueHolder.
package camerax;


public final class HeldValue {
}

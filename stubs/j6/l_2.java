// Stand-in for the Kotlin one-argument function type that ScreenCapture keeps as its listener:
// the screen-capture consent callback, invoked with a Boolean (consent granted).
package j6;

public interface l_2 {
    Object invoke(Object value);
}

// Stand-in for the Kotlin one-argument function type that ScreenCapture keeps as its listener:
// told whether the captured content is visible.
package j6;

public interface l_2 {
    Object invoke(Object value);
}

package app.function;

import j6.l_2;

/**
 * A callback of one argument: the function type that ScreenCapture keeps as its listener.
 */
public interface UnaryCallback extends l_2 {
}

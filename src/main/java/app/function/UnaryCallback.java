package app.function;

import kotlin.jvm.functions.Function1;

/**
 * A callback of one argument: the function type that ScreenCapture keeps as its listener.
 */
public interface UnaryCallback extends Function1<Object, Object> {
}

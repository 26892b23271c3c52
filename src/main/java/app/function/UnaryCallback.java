package app.function;

/**
 * A callback of one argument.
 */
public interface UnaryCallback {
   Object invoke(Object value);
}

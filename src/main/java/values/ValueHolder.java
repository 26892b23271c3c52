/*
 * A mutable box whose one public field holds any decoded value.
 */
package values;

/** A raw decoded value. */
public final class ValueHolder {
    public Object value;
}

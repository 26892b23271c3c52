/*
 * Wraps a ValueHolder's value, cast to Float when the object is built.
 */
package app.bridge;

import values.ValueHolder;

public final class FloatValueHolder {
  public final Float floatValue;

  public FloatValueHolder(ValueHolder floatValue) {
    this.floatValue = (Float) floatValue.value;
  }
}

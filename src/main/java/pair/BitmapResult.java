package pair;

/** A pair of values, e.g. one key and value of a map. */
public final class BitmapResult {
  public final Object first;
  public final Object second;

  public BitmapResult(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}

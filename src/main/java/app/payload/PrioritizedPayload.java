/*
 * Immutable pair of a non-null payload and a priority, compared and hashed by both fields.
 */
package app.payload;

/** Pairs a payload with its priority. */
public final class PrioritizedPayload {
  public final Object payload;
  public final Priority priority;

  public PrioritizedPayload(Object payload, Priority priority) {
    // A null payload is rejected here, so equals and hashCode can call payload methods without
    // checking it.
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    this.priority = priority;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrioritizedPayload) {
      PrioritizedPayload other = (PrioritizedPayload) o;
      if (payload.equals(other.payload) && priority.equals(other.priority)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the payload hash into a constant with multiplication and XOR, then XORs in the
    // priority hash; int overflow simply wraps.
    int h = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
    return priority.hashCode() ^ h;
  }

  @Override
  public final String toString() {
    return "Event{code=null, payload=" + payload + ", priority=" + priority + "}";
  }
}

package app.payload;

/** Immutable encoding identified by its name; equality is by name. */
public final class Encoding {
  /** The encoding name. Never null. */
  public final String name;

  /**
   * Rejecting null here lets equals and hashCode use the name without null checks.
   */
  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding)) {
      return false;
    }
    String otherName = ((Encoding) o).name;
    return this.name.equals(otherName);
  }

  @Override
  public final int hashCode() {
    // Depends only on the name, matching equals, so equal encodings always share a hash.
    return name.hashCode() ^ 1000003;
  }

  @Override
  public final String toString() {
    return "Encoding{name=\"" + name + "\"}";
  }
}

package flag;

/** A mutable boolean shared between callbacks; whoever sets it first handles the outcome. */
public final class DialogFlag {
  public boolean value;
}

/*
 * Holds one boolean that several callbacks read and change through a single shared object.
 */
package flag;

/** A mutable boolean shared between callbacks and the tasks they post, e.g. who handles an outcome first or whether a dialog shows. */
public final class DialogFlag {
  public boolean value;
}

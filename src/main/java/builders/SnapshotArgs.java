/*
 * A plain holder of three untyped fields; nothing checks their types.
 */
package builders;

/** The raw arguments of a camera snapshot, as the channel decoded them. */
public final class SnapshotArgs {
    public Object longArg;
    public Object refArg;
    public Object boolArg;
}

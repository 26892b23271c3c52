package app.lang;

/**
 * A boolean shared between a service and the tasks it posts, such as whether a dialog is showing.
 */
public final class DialogFlag {
    public boolean value;
}

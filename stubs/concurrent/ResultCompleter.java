// Stand-in for a completer resolver: starts the work that completes the given completer and
// returns a tag for it.
package concurrent;

public interface ResultCompleter {
    Object runCameraAction(CompleterCallback completer);
}

// Stand-in for Flutter's DartEntrypoint: the bundle path, library and function that Dart runs.
package app.executor;

public final class Entrypoint {
    public final String bundlePath;
    public final String library;
    public final String function;

    public Entrypoint(String bundlePath, String library, String function) {
        this.bundlePath = bundlePath;
        this.library = library;
        this.function = function;
    }
}

// Stand-in for Flutter's FlutterPlugin: attached to and detached from an engine.
package plugin;

public interface EnginePlugin {
    void onAttachedToEngine(EngineBinding binding);

    void onDetachedFromEngine(EngineBinding binding);
}

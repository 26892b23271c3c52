// Stand-in for Flutter's ActivityPluginBinding; config.MutableConfig is the one the engine makes.
package activity;

public interface ActivityBinding {
}

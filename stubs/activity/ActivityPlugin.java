// Stand-in for Flutter's ActivityAware: a plugin that is told about the activity.
package activity;

public interface ActivityPlugin {
    void onAttachedToActivity(ActivityBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityBinding binding);

    void onDetachedFromActivity();
}

// Stand-in for the Flutter embedding's activity binding: the activity, and the permission
// and activity-result listeners that the activity's results are passed to.
package config;

import activity.ActivityBinding;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import messaging.ActivityResultListener;
import messaging.PermissionResultListener;

public final class MutableConfig implements ActivityBinding {
    public final Activity activity;
    public final List<PermissionResultListener> permissionListeners = new ArrayList<>();
    public final List<ActivityResultListener> activityResultListeners = new ArrayList<>();

    public MutableConfig(Activity activity) {
        this.activity = activity;
    }

    public void addPermissionListener(PermissionResultListener listener) {
        permissionListeners.add(listener);
    }

    public void addActivityResultListener(ActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    /** Passes an activity result to each listener until one handles it. */
    public boolean onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // This loop and the permission loop below stop at the first listener that returns true, so
        // later listeners never see the result; Flutter's own binding calls every listener and
        // returns whether any of them handled it.
        for (ActivityResultListener listener : new ArrayList<>(activityResultListeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /** Passes a permission result to each listener until one handles it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (PermissionResultListener listener : new ArrayList<>(permissionListeners)) {
            if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return true;
            }
        }
        return false;
    }
}

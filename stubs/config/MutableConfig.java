// Stand-in for the Flutter embedding's activity binding: the activity, and the permission
// listeners that the activity's results are passed to.
package config;

import activity.ActivityBinding;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import messaging.PermissionResultListener;

public final class MutableConfig implements ActivityBinding {
    public final Activity activity;
    public final List<PermissionResultListener> permissionListeners = new ArrayList<>();

    public MutableConfig(Activity activity) {
        this.activity = activity;
    }

    public void addPermissionListener(PermissionResultListener listener) {
        permissionListeners.add(listener);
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

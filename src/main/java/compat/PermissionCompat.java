/*
 * Calls the API 23 runtime permission methods directly on the activity or context.
 */
package compat;

import android.app.Activity;
import android.content.Context;

/** Runtime permission calls (API 23 and later). */
public final class PermissionCompat {
  private PermissionCompat() {}

  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    // The answer arrives later, in the activity's onRequestPermissionsResult, with this
    // requestCode.
    activity.requestPermissions(permissions, requestCode);
  }

  /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
  public static int checkSelfPermission(Context context, String permission) {
    // Only this process's grant is checked.
    return context.checkSelfPermission(permission);
  }
}

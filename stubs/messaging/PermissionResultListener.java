// Stand-in for Flutter's RequestPermissionsResultListener: the activity passes permission results on.
package messaging;

public interface PermissionResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

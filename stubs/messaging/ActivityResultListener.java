// Stand-in for Flutter's ActivityResultListener: the activity passes activity results on.
package messaging;

import android.content.Intent;

public interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}

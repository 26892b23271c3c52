// Stand-in for the camera's error-timeout holder: the camera a reopen task works on and the flag
// that lets only the first task schedule the reopen.
package app;

import androidx.lifecycle.K_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TranslatorApp {
    public K_2 cameraRef;
    public final AtomicBoolean reopenScheduled = new AtomicBoolean();
}

// Stand-in for CameraX's AudioSource: its state (kept as an int numbered from 1) and the callback
// registered before it starts.
package app.audiosource;

import app.callbacks.SessionCompletion;

import java.util.concurrent.Executor;

public final class AudioSourceController {
    public int state = 1;
    public Executor callbackExecutor;
    public SessionCompletion callback;
}

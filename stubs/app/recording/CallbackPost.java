// Stand-in for a CameraX observable's task that gives an observer the current value (kind 17).
package app.recording;

import app.media.CallbackKey;
import app.observe.CallbackSource;

public final class CallbackPost implements Runnable {
    public final int kind;
    public final CallbackKey key;
    public final CallbackSource source;

    public CallbackPost(CallbackKey key, CallbackSource source, int kind) {
        this.kind = kind;
        this.key = key;
        this.source = source;
    }

    @Override
    public void run() {
        key.onNewData(source.value);
    }
}

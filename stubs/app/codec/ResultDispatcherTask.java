// Stand-in for a CameraX encoder task that tells its callbacks something; kind 1 tells them the
// encoding stopped.
package app.codec;

public final class ResultDispatcherTask implements Runnable {
    public final int kind;
    public final EncoderCallbacks callbacks;

    public ResultDispatcherTask(EncoderCallbacks callbacks, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        if (kind == 1) {
            callbacks.onEncodeStop();
        }
    }
}

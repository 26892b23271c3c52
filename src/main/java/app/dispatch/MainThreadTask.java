/*
 * Stores target and value to be used later on the main thread. kind must match target's type,
 * which is a MethodResult for kind 12.
 */
package app.dispatch;

import channel.MethodResult;

/**
 * One Runnable that does a different job for each value of kind; it is posted to the main thread.
 * Kind 12 answers a channel result with a value, such as a payment result.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public MainThreadTask(Object target, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12:
                ((MethodResult) this.target).success(this.value);
                return;
            default:
                // Any other kind does nothing.
                return;
        }
    }
}

/*
 * Wraps itself in a CodedRunnable with code 3 and hands that to the executor, which is the
 * EncoderCallback given at construction. The owner and posted fields are stored but not read here,
 * and posted starts false.
 */
package camera;

import app.dispatch.CodedRunnable;

import concurrent.EncoderCallback;

import java.util.concurrent.Executor;

public final class ExecutorDispatchTask implements Runnable {

    public final CallbackHost owner;
    public boolean posted;
    public final Executor executor;

    @Override
    public final void run() {
        CodedRunnable runnable = new CodedRunnable(3, this);
        this.executor.execute(runnable);
    }

    public ExecutorDispatchTask(CallbackHost owner, EncoderCallback callback) {
        this.owner = owner;
        this.posted = false;
        this.executor = callback;
    }
}

// Stand-in for CameraX's camera executor: runs tasks on b; a is the lock its shutdown takes.
package x;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class p_2 implements Executor {
    public final Object a = new Object();
    public final ExecutorService b;

    public p_2(ExecutorService b) {
        this.b = b;
    }

    @Override
    public void execute(Runnable command) {
        b.execute(command);
    }
}

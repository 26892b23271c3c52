// Stand-in for a future with a timeout: completes with the future's value, or with null once the
// timeout passes first.
package futures;

import concurrent.CompleterCallback;
import concurrent.PendingResult;
import concurrent.ResultCompleter;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutFutureTask implements ResultCompleter {
    public final PendingResult future;
    public final ScheduledExecutorService scheduler;
    public final long timeoutMillis;
    public final int kind;

    public TimeoutFutureTask(PendingResult future, ScheduledExecutorService scheduler, long timeoutMillis, int kind) {
        this.future = future;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
        this.kind = kind;
    }

    @Override
    public Object runCameraAction(CompleterCallback completer) {
        future.addListener(() -> completer.set(future.delegate.value), Runnable::run);
        scheduler.schedule(() -> completer.set(null), timeoutMillis, TimeUnit.MILLISECONDS);
        return "TimeoutFuture[" + timeoutMillis + "ms]";
    }
}

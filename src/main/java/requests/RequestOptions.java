/*
 * Immutable pair of per-request settings fixed in the constructor; a null executor stands for the
 * shared one, and getEncoding returns the encoding name as given.
 */
package requests;

import java.util.concurrent.Executor;

/** The options of a request: its own executor (null for the shared one) and its text encoding. */
public final class RequestOptions {
    private final Executor executor;
    private final String encoding;

    public RequestOptions(Executor executor, String encoding) {
        this.executor = executor;
        this.encoding = encoding;
    }

    public Executor getExecutor() {
        return executor;
    }

    public String getEncoding() {
        return encoding;
    }
}

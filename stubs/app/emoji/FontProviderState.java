// Stand-in for EmojiCompat's font request loader: it loads on the executor set under its lock and
// reports to the callback. The provider's font itself is not fetched.
package app.emoji;

import java.util.concurrent.Executor;

public final class FontProviderState {
    public final Object lock = new Object();
    public Executor executor;

    public void load(FontResultCallback callback) {
        Executor target;
        synchronized (lock) {
            target = executor;
        }
        target.execute(callback::onLoaded);
    }
}

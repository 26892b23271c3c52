// Stand-in for EmojiCompat's loader callback: it passes the outcome on and shuts the executor down.
package app.emoji;

import app.loader.EmojiInitCallback;

import java.util.concurrent.ThreadPoolExecutor;

public final class FontResultCallback {
    public final EmojiInitCallback callback;
    public final ThreadPoolExecutor executor;

    public FontResultCallback(EmojiInitCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded() {
        try {
            callback.onLoaded();
        } finally {
            executor.shutdown();
        }
    }
}

// Stand-in for EmojiCompat's metadata loader callback.
package app.loader;

public interface EmojiInitCallback {
    void onLoaded();

    void onFailed(Throwable error);
}

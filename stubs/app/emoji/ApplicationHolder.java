// Stand-in for EmojiCompat's initializer input: the application context.
package app.emoji;

import android.content.Context;

public final class ApplicationHolder {
    public Context context;
}

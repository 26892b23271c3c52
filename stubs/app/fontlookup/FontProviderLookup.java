// Stand-in for EmojiCompat's DefaultEmojiCompatConfig: a font loader when an installed provider
// answers the emoji font action, else null.
package app.fontlookup;

import android.content.Context;
import android.content.Intent;

import app.emoji.FontProviderHolder;
import app.emoji.FontProviderState;

public final class FontProviderLookup {
    private FontProviderLookup() {
    }

    /**
     * Any matching provider counts here; EmojiCompat's version requires a system-app provider.
     */
    public static FontProviderHolder create(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        if (context.getPackageManager().queryIntentContentProviders(intent, 0).isEmpty()) {
            return null;
        }
        return new FontProviderHolder(new FontProviderState());
    }
}

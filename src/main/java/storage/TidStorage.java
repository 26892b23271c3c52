/*
 * Wraps the private "tid_storage" preferences file. getInstance builds a new wrapper on each call
 * over the application context, and save writes the tid and key together.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the payment tid and its key in the app's shared preferences. */
public final class TidStorage {
    public final SharedPreferences preferences;

    private TidStorage(Context context) {
        this.preferences = context.getSharedPreferences("tid_storage", Context.MODE_PRIVATE);
    }

    /** Each call reads the preferences of the given context's application. */
    public static TidStorage getInstance(Context context) {
        return new TidStorage(context.getApplicationContext());
    }

    public void save(String tid, String key) {
        // Both values go in one edit, and apply writes them to disk in the background.
        preferences.edit().putString("tid", tid).putString("key", key).apply();
    }
}

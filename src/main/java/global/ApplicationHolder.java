/*
 * Keeps the application context in one process-wide instance.
 */
package global;

import android.content.Context;

/** The process-wide holder of the application context, set by whoever starts the payment code. */
public final class ApplicationHolder {
    private static final ApplicationHolder INSTANCE = new ApplicationHolder();

    /**
     * Null until set; readers must handle null when nothing has set it yet.
     */
    public Context context;

    public static ApplicationHolder getInstance() {
        return INSTANCE;
    }
}

// Stand-in for the iFlytek SparkChain SDK's entry point (obfuscated name): the one instance a, whose
// a(context, config) initializes the SDK. It counts the credentials it is given: all of app ID, API
// key, API secret and working directory are needed, and the return code is the number missing
// (0 is success). RTASR sessions start only after a successful init.
package T4;

import android.content.Context;

public final class c_2 {
    public static final c_2 a = new c_2();

    public volatile boolean initialized;

    private c_2() {}

    public int a(Context context, P.a_2 config) {
        int missing = 0;
        for (String value : new String[] {config.b, config.c, config.d, config.e}) {
            if (value == null || value.isEmpty()) missing++;
        }
        if (missing == 0) initialized = true;
        return missing;
    }
}

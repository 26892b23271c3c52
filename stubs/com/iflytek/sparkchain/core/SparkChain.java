// Stand-in for the iFlytek SparkChain SDK's entry point: the one instance, whose init(context,
// config) initializes the SDK. It counts the credentials it is given: all of app ID, API key, API
// secret and working directory are needed, and the return code is the number missing (0 is
// success). RTASR sessions start only after a successful init.
package com.iflytek.sparkchain.core;

import android.content.Context;

public final class SparkChain {
    public static final SparkChain instance = new SparkChain();

    public volatile boolean initialized;

    private SparkChain() {}

    public int init(Context context, SparkChainConfig config) {
        int missing = 0;
        for (String value : new String[] {config.appId, config.apiKey, config.apiSecret, config.workDir}) {
            if (value == null || value.isEmpty()) missing++;
        }
        if (missing == 0) initialized = true;
        return missing;
    }
}

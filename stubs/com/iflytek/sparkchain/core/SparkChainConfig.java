// Stand-in for the iFlytek SparkChain SDK's init configuration: app ID, API key,
// API secret and working directory.
package com.iflytek.sparkchain.core;

public final class SparkChainConfig {
    public String appId;
    public String apiKey;
    public String apiSecret;
    public String workDir;

    /** The argument is the SDK's builder flag; the stand-in does not need it. */
    public SparkChainConfig(int flag) {
    }
}

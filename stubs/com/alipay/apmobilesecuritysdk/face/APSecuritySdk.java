// Stand-in for the Alipay security SDK's APSecuritySdk, which can't be had: the token callback
// types its callers use.
package com.alipay.apmobilesecuritysdk.face;

public final class APSecuritySdk {
    private APSecuritySdk() {
    }

    public interface InitResultListener {
        void onResult(TokenResult result);
    }

    public static final class TokenResult {
        public String apdidToken;
    }
}

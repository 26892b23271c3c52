/*
 * Bridges the security SDK's asynchronous init callback to a waiting thread through a shared
 * one-slot array and a condition variable.
 */
package app.openid;

import android.os.ConditionVariable;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

/**
 * Converts the async InitResultListener callback into a synchronous token read.
 */
public final class TokenResultListener implements APSecuritySdk.InitResultListener {

    public final String[] tokenOut;
    public final ConditionVariable done;

    public TokenResultListener(String[] tokenOut, ConditionVariable done) {
        this.tokenOut = tokenOut;
        this.done = done;
    }

    @Override
    public void onResult(APSecuritySdk.TokenResult result) {
        if (result != null) {
            tokenOut[0] = result.apdidToken;
        }
        // Opened even when result is null, so a waiter never hangs; tokenOut[0] then keeps its
        // previous value.
        done.open();
    }
}

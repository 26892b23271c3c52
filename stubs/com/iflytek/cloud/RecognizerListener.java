// Stand-in for the iFlytek MSC SDK's recognizer callback.
package com.iflytek.cloud;

public interface RecognizerListener {
    /** Called on an SDK thread with a result; isLast marks the session's final one. */
    void onResult(RecognizerResult result, boolean isLast);
}

// Stand-in for the iFlytek MSC SDK's recognizer callback.
package com.iflytek.cloud;

import java.util.List;

public interface RecognizerListener {
    /** Called on an SDK thread with the results recognized so far. */
    void onResult(List<RecognizerResult> results);
}

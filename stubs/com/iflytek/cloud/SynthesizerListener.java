// Stand-in for the iFlytek MSC SDK's synthesizer callback.
package com.iflytek.cloud;

public interface SynthesizerListener {
    /** Called on an SDK thread when synthesis ends; error is null on success. */
    void onCompleted(SpeechError error);
}

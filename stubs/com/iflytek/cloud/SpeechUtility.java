// Stand-in for the iFlytek MSC SDK's SpeechUtility (the SDK's one-time setup). Recognizers and
// synthesizers can only be created after createUtility.
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechUtility {
    static volatile SpeechUtility utility;

    private SpeechUtility() {}

    /** Sets the SDK up with "key=value" parameters such as "appid=...". */
    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }
}

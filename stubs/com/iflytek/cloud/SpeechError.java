// Stand-in for the iFlytek MSC SDK's error object.
package com.iflytek.cloud;

public final class SpeechError {
    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return description;
    }
}

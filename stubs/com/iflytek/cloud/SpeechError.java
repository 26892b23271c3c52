// Stand-in for the iFlytek MSC SDK's error object.
package com.iflytek.cloud;

public final class SpeechError {
    private final String description;

    public SpeechError(String description) {
        this.description = description;
    }

    public String getPlainDescription() {
        return description;
    }
}

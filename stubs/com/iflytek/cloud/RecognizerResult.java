// Stand-in for one result of the iFlytek MSC SDK's recognizer.
package com.iflytek.cloud;

public final class RecognizerResult {
    private final String text;
    private final boolean last;

    public RecognizerResult(String text, boolean last) {
        this.text = text;
        this.last = last;
    }

    public String getRecognizedText() {
        return text;
    }

    /** True for the session's final result. */
    public boolean isLast() {
        return last;
    }
}

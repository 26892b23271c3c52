// Stand-in for one result of the iFlytek MSC SDK's recognizer.
package com.iflytek.cloud;

public final class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    /** The result as JSON: {"ws": [{"cw": [{"w": word}]}, ...]}, one entry a character. */
    public String getResultString() {
        return json;
    }
}

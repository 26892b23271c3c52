// Stand-in for the iFlytek MSC SDK's cloud recognizer. No service is reached: the "recognized" text
// is computed from the audio written to it, reading the high byte of every 16-bit little-endian
// sample as one UTF-8 byte, and reported in one result a character, as partial results come. It is
// the inverse of the SpeechSynthesizer stand-in, so synthesized speech is recognized as the text it
// was made from. Parameters do not change the result.
package com.iflytek.cloud;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpeechRecognizer {
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private RecognizerListener listener;

    private SpeechRecognizer() {}

    /** Null until SpeechUtility.createUtility has run. */
    public static SpeechRecognizer createRecognizer(Context context, RecognizerListener listener) {
        return SpeechUtility.utility == null ? null : new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Starts a session that reports to listener; returns 0. */
    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        audio.reset();
        return 0;
    }

    /** Appends PCM to the session; returns 0, or 1 when no session is listening. */
    public int writeAudio(byte[] data, int offset, int length) {
        if (listener == null) return 1;
        audio.write(data, offset, length);
        return 0;
    }

    /** Ends the session; with no server to wait for, its results come before this returns. */
    public void stopListening() {
        RecognizerListener target = listener;
        if (target == null) return;
        listener = null;
        byte[] pcm = audio.toByteArray();
        byte[] text = new byte[pcm.length / 2];
        for (int i = 0; i < text.length; i++) {
            text[i] = pcm[2 * i + 1];
        }
        String words = new String(text, StandardCharsets.UTF_8);
        // Heard nothing, the session still ends with one (empty) last result.
        int i = 0;
        do {
            int next = words.isEmpty() ? 0 : words.offsetByCodePoints(i, 1);
            try {
                JSONArray ws = new JSONArray().put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", words.substring(i, next)))));
                target.onResult(new RecognizerResult(new JSONObject().put("ws", ws).toString()), next == words.length());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            i = next;
        } while (i < words.length());
    }

    public void destroy() {
        listener = null;
    }
}

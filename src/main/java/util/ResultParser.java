/*
 * Builds the recognized text from a parsed result array by appending one word per entry, in order.
 */
package util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the words of an iFlytek dictation result. */
public final class ResultParser {
    private ResultParser() {}

    /**
     * Joins the best candidate of each entry of the result's "ws" array: every entry holds a "cw"
     * array of candidates whose first "w" is taken, e.g. [{"cw":[{"w":"你好"}]},{"cw":[{"w":"。"}]}]
     * gives "你好。". Entries without candidates add nothing.
     */
    public static String parseWords(JSONArray ws) {
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < ws.length(); i++) {
            // The opt lookups give null for non-object entries and missing arrays, so malformed
            // entries are skipped instead of throwing.
            JSONObject entry = ws.optJSONObject(i);
            JSONArray cw = entry == null ? null : entry.optJSONArray("cw");
            JSONObject best = cw == null ? null : cw.optJSONObject(0);
            if (best != null) {
                // A candidate that lacks "w" adds an empty string.
                words.append(best.optString("w"));
            }
        }
        return words.toString();
    }
}

/*
 * Turns the semicolon-separated action strings in a JSON object's "name" field into ActionSpec
 * entries. Each entry gets a numeric type chosen by string prefix and an optional list of quoted
 * arguments taken from between parentheses. handleTidAction then takes one parsed entry and stores
 * a pair of values when its arguments start with "tid".
 */
package app.actions;

import global.ApplicationHolder;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import camera.ActionKind;

import storage.TidStorage;

public final class ActionSpec {
    /**
     * Arguments read from the parenthesised part of an action string; null when the string has no
     * "(" followed later by ")".
     */
    public String[] args;
    public int type;

    public static ArrayList<ActionSpec> parseActions(JSONObject json) {
        int type;
        ArrayList<ActionSpec> actions = new ArrayList<>();
        if (json != null) {
            String names = json.optString("name", "");
            String[] parts = !TextUtils.isEmpty(names) ? names.split(";") : null;
            for (int i = 0; parts != null && i < parts.length; i++) {
                String part = parts[i];
                // Find the first action type whose prefix the part starts with; 1 means none
                match: {
                    if (!TextUtils.isEmpty(part)) {
                        int[] kinds = ActionKind.ordinals(7);
                        int length = kinds.length;
                        for (int j = 0; j < length; j++) {
                            type = kinds[j];
                            String prefix;
                            switch (type) {
                                case 1:
                                    prefix = "none";
                                    break;
                                case 2:
                                    prefix = "js://wappay";
                                    break;
                                case 3:
                                    prefix = "js://update";
                                    break;
                                case 4:
                                    prefix = "loc:openweb";
                                    break;
                                case 5:
                                    prefix = "loc:setResult";
                                    break;
                                case 6:
                                    prefix = "loc:exit";
                                    break;
                                case 7:
                                    prefix = "js://localWebPay";
                                    break;
                                default:
                                    throw null;
                            }
                            if (part.startsWith(prefix)) {
                                break match;
                            }
                        }
                    }
                    // Reached when the part is empty or matches no prefix. A part starting with
                    // "none" also ends with type 1, and either way the part is skipped below.
                    type = 1;
                }
                if (type != 1) {
                    String spec = parts[i];
                    ActionSpec actionSpec = new ActionSpec();
                    actionSpec.type = type;
                    ArrayList values = new ArrayList();
                    // 40 and 41 are the character codes of "(" and ")". The first "(" and the last
                    // ")" bound the argument text, so nested parentheses stay inside it.
                    int open = spec.indexOf(40);
                    int close = spec.lastIndexOf(41);
                    String[] args = null;
                    if (open == -1 || close == -1 || close <= open) {
                    } else {
                        // Splits on quote, comma, quote with optional spaces, then strips any
                        // leftover quotes; limit -1 keeps trailing empty fields. For example,
                        // "('tid', 'a','b')" yields tid, a and b, while "(a,b)" without quotes
                        // stays one argument, a,b.
                        for (String value : spec.substring(open + 1, close).split("' *, *'", -1)) {
                            values.add(value.trim().replaceAll("'", "").replaceAll("\"", ""));
                        }
                        args = (String[]) values.toArray(new String[0]);
                    }
                    actionSpec.args = args;
                    actions.add(actionSpec);
                }
            }
        }
        return actions;
    }

    public static void handleTidAction(ActionSpec actionSpec) {
        String[] args = actionSpec.args;
        // Acts only on exactly three arguments with "tid" first; the value is saved only when both
        // the second and third are non-empty. An action parsed without arguments is ignored.
        if (args != null && args.length == 3 && TextUtils.equals("tid", args[0])) {
            String[] tidArgs = actionSpec.args;
            // The storage instance is fetched before the emptiness check, even when nothing ends
            // up saved.
            TidStorage storage = TidStorage.getInstance(ApplicationHolder.getInstance().context);
            if (!TextUtils.isEmpty(tidArgs[1]) && !TextUtils.isEmpty(tidArgs[2])) {
                storage.save(tidArgs[1], tidArgs[2]);
            }
        }
    }
}

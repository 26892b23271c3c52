// Stand-in for the Alipay SDK's PayTask: no payment service is reached. payV2 answers unpaid, the
// fields of app.bridge.ResultFormatter's text (resultStatus 6001), unless a test has set answer.
package com.alipay.sdk.app;

import android.app.Activity;

import app.bridge.ResultFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");

    /** Set by a test: a Map is returned by payV2, a RuntimeException is thrown; null is unpaid. */
    public static volatile Object answer;

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Returns resultStatus, memo and result as the SDK does. */
    @SuppressWarnings("unchecked")
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Object set = answer;
        if (set instanceof RuntimeException) {
            throw (RuntimeException) set;
        }
        if (set != null) {
            return (Map<String, String>) set;
        }
        Map<String, String> result = new HashMap<>();
        Matcher m = FIELD.matcher(ResultFormatter.getStatusMessage());
        while (m.find()) {
            result.put(m.group(1), m.group(2));
        }
        return result;
    }
}

/*
 * Sends plain text through the system chooser. When an activity is attached, the answer is
 * deferred until the chooser returns. Without an activity, the answer is given right away as
 * unavailable.
 */
package dev.fluttercommunity.plus.share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Builds the share intent from the share call's arguments ("text", "subject", "title") and starts
 * the chooser from the activity, whose result answers the pending call through the manager.
 */
public final class Share {
    /**
     * Sent back in place of a chosen target when the chooser was started without an activity.
     */
    public static final String UNAVAILABLE = "dev.fluttercommunity.plus/share/unavailable";

    private final Context context;
    private final ShareSuccessManager manager;
    public Activity activity;

    public Share(Context context, ShareSuccessManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void share(Map<String, Object> arguments) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Text is always set; a missing "text" argument becomes a null extra.
        share.putExtra(Intent.EXTRA_TEXT, (String) arguments.get("text"));
        String subject = (String) arguments.get("subject");
        // The subject is added only when given.
        if (subject != null) {
            share.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // Prefers the activity, and falls back to the context when none is attached.
        Context host = activity != null ? activity : context;
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast per host. It is mutable so
        // that the chooser can fill in EXTRA_CHOSEN_COMPONENT for SharePlusPendingIntent.
        PendingIntent chosen = PendingIntent.getBroadcast(host, 0, new Intent(host, SharePlusPendingIntent.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // The sender lets the chooser report the picked target to the receiver before the activity
        // result arrives.
        Intent chooser = Intent.createChooser(share, (String) arguments.get("title"), chosen.getIntentSender());
        if (activity != null) {
            // The result comes back through ShareSuccessManager, which matches this request code.
            activity.startActivityForResult(chooser, ShareSuccessManager.REQUEST_CODE);
        } else {
            // Without an activity no result comes back, so the call is answered at once.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            manager.returnResult(UNAVAILABLE);
        }
    }
}

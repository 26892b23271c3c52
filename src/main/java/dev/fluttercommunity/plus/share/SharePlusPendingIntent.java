/*
 * Records the last target picked in a share chooser, for the success manager to return.
 */
package dev.fluttercommunity.plus.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the chooser's report of the target the user picked; chosenTarget holds it as a flattened
 * component name, "" until a target is picked.
 */
public class SharePlusPendingIntent extends BroadcastReceiver {
    /**
     * Static, so the value lasts across shares; it is not reset here.
     */
    public static String chosenTarget = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra keeps the previous value.
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (chosen != null) {
            // Stored as a flattened package/class string.
            chosenTarget = chosen.flattenToString();
        }
    }
}

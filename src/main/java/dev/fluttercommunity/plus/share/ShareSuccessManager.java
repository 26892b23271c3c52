/*
 * Holds the result of the share that is pending and answers it at most once.
 */
package dev.fluttercommunity.plus.share;

import android.content.Intent;

import channel.MethodResult;
import java.util.concurrent.atomic.AtomicBoolean;
import messaging.ActivityResultListener;

/**
 * The share channel's success manager: pendingResult holds the result of the share that is
 * pending, idle is true while no share is pending. The chooser's activity result answers the pending result with the
 * target that SharePlusPendingIntent recorded ("" when the chooser was dismissed).
 */
public final class ShareSuccessManager implements ActivityResultListener {
    /**
     * Must match the code Share passes to startActivityForResult.
     */
    public static final int REQUEST_CODE = 22643;

    /**
     * Cleared on every returnResult call.
     */
    public MethodResult pendingResult;
    /**
     * getAndSet in returnResult makes only the first answer after a share leaves idle go through.
     */
    public final AtomicBoolean idle = new AtomicBoolean(true);

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests are not claimed, so other listeners still see them.
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // Reads whatever SharePlusPendingIntent last recorded.
        returnResult(SharePlusPendingIntent.chosenTarget);
        return true;
    }

    /** Answers the pending result, if any, with value and returns to idle. */
    public void returnResult(String value) {
        MethodResult pending = pendingResult;
        pendingResult = null;
        // The result is answered only when the manager was not idle and a result was held; either
        // way, it ends idle with no pending result.
        if (!idle.getAndSet(true) && pending != null) {
            pending.success(value);
        }
    }
}

package y5;

import android.content.Intent;

import channel.MethodResult;
import dev.fluttercommunity.plus.share.SharePlusPendingIntent;
import java.util.concurrent.atomic.AtomicBoolean;
import messaging.ActivityResultListener;

/**
 * The share channel's success manager: a holds the result of the share that is pending, b is true
 * while no share is pending. The chooser's activity result answers the pending result with the
 * target that SharePlusPendingIntent recorded ("" when the chooser was dismissed).
 */
public final class b_2 implements ActivityResultListener {
    public static final int REQUEST_CODE = 22643;

    public MethodResult a;
    public final AtomicBoolean b = new AtomicBoolean(true);

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        c(SharePlusPendingIntent.a);
        return true;
    }

    /** Answers the pending result, if any, with value and returns to idle. */
    public void c(String value) {
        MethodResult pending = a;
        a = null;
        if (!b.getAndSet(true) && pending != null) {
            pending.success(value);
        }
    }
}

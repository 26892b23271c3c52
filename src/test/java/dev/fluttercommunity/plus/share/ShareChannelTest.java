/*
 * Drives the share channel without waiting for replies, because a share is answered only when its
 * chooser returns or a newer share replaces it. It checks the chooser intent built from the
 * arguments, and the reply carrying the picked target once the chooser's result sender has fired.
 * It also checks the rules for a pending share: a new share answers the old one as unavailable,
 * bad arguments are refused without touching it, a cancelled chooser answers it with an empty
 * string, and with no activity the answer comes at once.
 */
package dev.fluttercommunity.plus.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import com.xingtuqifan.translator.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import call.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class ShareChannelTest {
    private static final String CHANNEL = "dev.fluttercommunity.plus/share";
    /**
     * Reply value used when a share cannot report a picked target.
     */
    private static final String UNAVAILABLE = "dev.fluttercommunity.plus/share/unavailable";

    private MainActivity activity;

    /** Sends a call without waiting: the list collects its replies. */
    private List<Object> send(String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        // Sends straight on the messenger and idles once. Replies already posted land in the list,
        // while a share still waiting for its chooser leaves the list empty.
        activity.engine.executor.messenger.sendFromDart(CHANNEL, new MethodCall(method, arguments), replies::add);
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    private static Map<String, Object> text(Object text) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("text", text);
        return arguments;
    }

    /**
     * The expected reply list: exactly one success reply carrying the value.
     */
    private static List<Object> success(Object value) {
        return Collections.singletonList(Arrays.asList("success", value));
    }

    @Test
    public void shareStartsTheChooserAndAnswersWithThePickedTarget() throws IntentSender.SendIntentException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> arguments = text("Bonjour");
        arguments.put("subject", "Translation");
        arguments.put("title", "Share via");

        List<Object> replies = send("share", arguments);
        // No reply yet, because the share is waiting for the chooser result.
        assertEquals(0, replies.size());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent chooser = started.intent;
        // The SEND intent that carries the text sits inside the chooser as its EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Bonjour", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Translation", shared.getStringExtra(Intent.EXTRA_SUBJECT));

        // The chooser reports the picked target through its sender, then returns to the activity.
        ComponentName picked = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER, IntentSender.class);
        sender.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, picked), null, null);
        // Firing the sender produced a broadcast aimed at the share receiver class.
        Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(SharePlusPendingIntent.class.getName(), broadcast.getComponent().getClassName());
        // The manifest declares the receiver; Robolectric delivers only to receivers registered in code.
        new SharePlusPendingIntent().onReceive(activity, broadcast);
        // Returning RESULT_OK to the activity completes the pending share, which is then answered
        // with the component that the receiver recorded.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);

        assertEquals(success(picked.flattenToString()), replies);
    }

    @Test
    public void pendingSharesNonMapArgumentsAndFailures() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A second share while one is pending answers the first as unavailable and waits itself.
        List<Object> first = send("share", text("one"));
        // The second share replaces the first, which is answered at once.
        List<Object> second = send("share", text("two"));
        assertEquals(success(UNAVAILABLE), first);
        assertEquals(0, second.size());
        // Non-map arguments are refused and leave the pending share alone; a dismissed chooser
        // answers it with "".
        assertEquals("error", ((List<?>) send("share", "two").get(0)).get(1));
        // The chooser started for the second share comes back cancelled.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(success(""), second);
        // The first share is not answered a second time.
        assertEquals(success(UNAVAILABLE), first);

        // A share that fails is answered once with the error, and no share is pending after it.
        List<Object> failed = send("share", text(42));
        // Text that is a number makes the share fail, and the error code is "Share failed".
        assertEquals("Share failed", ((List<?>) failed.get(0)).get(1));
        List<Object> next = send("share", text("three"));
        // The failed share got exactly one reply. The next share waits rather than answering an
        // older share, which shows nothing was left pending.
        assertEquals(1, failed.size());
        assertEquals(0, next.size());

        // Without an activity no result can come back: the share is answered at once.
        activity.engine.plugins.detachFromActivity();
        // After detaching, the unavailable reply arrives within the same send.
        assertEquals(success(UNAVAILABLE), send("share", text("four")));
    }
}

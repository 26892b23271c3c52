/*
 * Checks the payment method channel as Dart reaches it through the activity's engine. A pay call
 * runs the payment task away from the main thread and sends its reply back on the main thread. A
 * thrown payment becomes a pay_failed error, and any other method answers notImplemented.
 * PayTask.answer is static state shared by both tests: each test sets what the payment task
 * returns or throws, and the @After hook clears it.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.xingtuqifan.translator.DartSide;
import com.xingtuqifan.translator.MainActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import call.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class PaymentChannelTest {
    private static final String CHANNEL = "com.xingtuqifan.translator/payment";

    /**
     * Clears the shared static answer after each test, so a later test never sees the previous
     * test's result or exception.
     */
    @After
    public void unpaidAgain() {
        PayTask.answer = null;
    }

    @Test
    public void payRunsOffTheMainThreadAndAnswersOnIt() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("memo", "");
        paid.put("result", "{\"trade_no\":\"1\"}");
        PayTask.answer = paid;

        AtomicReference<Object> reply = new AtomicReference<>();
        AtomicReference<Thread> replyThread = new AtomicReference<>();
        // The call is sent raw so the callback can record the delivering thread. It stores the
        // thread before the reply, so once the loop below sees the reply, the thread is already
        // set.
        activity.engine.executor.messenger.sendFromDart(CHANNEL, new MethodCall("pay", Collections.singletonMap("orderInfo", "app_id=1")), r -> {
            replyThread.set(Thread.currentThread());
            reply.set(r);
        });
        // Polls for up to 2000 rounds of 5 ms, about 10 s. The sleep lets the background payment
        // finish, and idling the main looper runs the reply it posted back, which is what finally
        // sets reply.
        for (int i = 0; i < 2000 && reply.get() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A success reply is a list: the status string first, then the map the payment task
        // returned, unchanged.
        assertEquals("success", ((List<?>) reply.get()).get(0));
        assertEquals(paid, ((List<?>) reply.get()).get(1));
        assertSame(Looper.getMainLooper().getThread(), replyThread.get());
    }

    @Test
    public void aThrowingPaymentIsPayFailedAndOtherMethodsAreNotImplemented() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.engine.executor.messenger);
        Map<String, String> order = Collections.singletonMap("orderInfo", "app_id=1");

        // An exception as the answer makes the payment task throw. The error reply then holds the
        // code at index 1 and the exception's message at index 2.
        PayTask.answer = new IllegalStateException("network down");
        List<?> failed = (List<?>) dart.call(CHANNEL, "pay", order);
        assertEquals("pay_failed", failed.get(1));
        assertEquals("network down", failed.get(2));
        // The message is passed as it is, even when there is none.
        PayTask.answer = new IllegalStateException();
        failed = (List<?>) dart.call(CHANNEL, "pay", order);
        assertEquals("pay_failed", failed.get(1));
        assertNull(failed.get(2));

        // Any method name other than pay, even a close one, falls through to notImplemented.
        assertEquals("notImplemented", dart.call(CHANNEL, "payV2", order));
    }
}

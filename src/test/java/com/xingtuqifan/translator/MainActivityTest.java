/*
 * Checks that starting the activity registers every plugin channel and that each one answers a
 * basic call. Also checks that the language dialog extra reaches Dart as a method call on the
 * screen translate channel.
 */
package com.xingtuqifan.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Prefix shared by most channel names; the two channels with other prefixes are written in
     * full.
     */
    private static final String APP = "com.xingtuqifan.translator/";

    @Test
    public void startRegistersEveryPluginAndEachChannelAnswers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.engine.executor.messenger);

        assertTrue(dart.success(APP + "small100_translation", "loadStatus", null) instanceof Map);
        assertEquals(true, dart.success("side_translator/iflytek_msc", "sdkAvailable", null));
        assertEquals(true, dart.success(APP + "spark_chain_rtasr", "sdkAvailable", null));
        assertNotNull(dart.success(APP + "android_speech_to_text", "hasRecordAudioPermission", null));
        assertEquals(false, dart.success(APP + "screen_translate", "isRunning", null));
        // Session 9 was never started, so finishing it is refused.
        assertEquals("NO_SESSION", dart.errorCode(APP + "simultaneous_audio", "finishPcm", Collections.singletonMap("sessionId", 9)));
        // queryStatus with no arguments is refused.
        assertEquals("invalid_args", dart.errorCode(APP + "downloads", "queryStatus", Collections.emptyMap()));
        // An unknown method on a registered channel gets the bus's not-implemented reply, not an
        // error.
        assertEquals("notImplemented", dart.call("dev.fluttercommunity.plus/share", "unknown", Collections.emptyMap()));
        // The pay reply is a map, and this environment answers it with a fixed resultStatus.
        Map<?, ?> paid = (Map<?, ?>) dart.success(APP + "payment", "pay", Collections.singletonMap("orderInfo", "order=1"));
        assertEquals("6001", paid.get("resultStatus"));
    }

    @Test
    public void languageDialogExtraIsPassedToDart() {
        Intent intent = new Intent().putExtra("screen_translate_language_dialog", true);
        // Uses create() and not setup(), and the listener is attached only afterwards, so anything
        // sent for the launch intent's extra is not recorded.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        DartSide dart = new DartSide(activity.engine.executor.messenger).listen(APP + "screen_translate");

        activity.onNewIntent(new Intent().putExtra("screen_translate_language_dialog", true));

        // Exactly one message is recorded: the call that onNewIntent triggered, with null
        // arguments.
        assertEquals("[" + APP + "screen_translate: showLanguageDialog null]", dart.received.toString());
    }
}

/*
 * Tests the real-time speech channel: init, starting and stopping a session, PCM writes cut into
 * 1280-byte frames, and the status events streamed to Dart. It also checks that destroying the
 * activity ends an open session, and the error codes for calls made out of order. Events arrive on
 * the "_events" channel, which DartSide listens on and subscribes to with "listen" before any
 * session starts.
 */
package speech;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.xingtuqifan.translator.DartSide;
import com.xingtuqifan.translator.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SparkChainRtasrPluginTest {
    private static final String RTASR = "com.xingtuqifan.translator/spark_chain_rtasr";

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The controller is kept so a test can destroy the activity later.
     */
    private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
    private final DartSide dart = new DartSide(app.get().engine.executor.messenger);

    /**
     * Only apiSecret varies between calls; a blank one is refused.
     */
    private Map<String, Object> init(String apiSecret) {
        Map<String, Object> args = new HashMap<>();
        args.put("appId", "app1");
        args.put("apiKey", "key");
        args.put("apiSecret", apiSecret);
        args.put("workDir", tmp.getRoot() + "/work");
        return args;
    }

    /**
     * A negative length puts null under "bytes", which tests the missing-argument case.
     */
    private static Map<String, Object> bytes(int length) {
        Map<String, Object> args = new HashMap<>();
        args.put("bytes", length < 0 ? null : new byte[length]);
        return args;
    }

    /**
     * The expected event map, as the events channel delivers it.
     */
    private static Map<String, Object> event(String text, boolean isLast) {
        Map<String, Object> event = new HashMap<>();
        event.put("text", text);
        event.put("isLast", isLast);
        return event;
    }

    @Test
    public void sessionSendsWholeFramesAndPadsTheLast() {
        // Subscribes first so every event from the session is recorded.
        dart.listen(RTASR + "_events").success(RTASR + "_events", "listen", null);
        assertEquals(0, dart.success(RTASR, "init", init("secret")));
        assertEquals(0, dart.success(RTASR, "startSession", null));
        // 3000 bytes make two 1280-byte frames and keep 440; with 1000 more, 1440 make one frame
        // and keep 160, which stopSession sends as a fourth frame padded to 1280.
        dart.success(RTASR, "writePcm", bytes(3000));
        dart.success(RTASR, "writePcm", bytes(1000));
        // Three events have arrived before stopSession; the third reports the three whole frames
        // sent so far.
        assertEquals(3, dart.events.size());
        // Stopping sends the padded last frame, bringing the total to 4 × 1280 = 5120 bytes. Two
        // events follow: the new count, then the same count marked as last.
        dart.success(RTASR, "stopSession", null);
        assertEquals(event("3 frames, 3840 bytes", false), dart.events.get(2));
        assertEquals(event("4 frames, 5120 bytes", false), dart.events.get(3));
        assertEquals(event("4 frames, 5120 bytes", true), dart.events.get(4));
    }

    @Test
    public void detachingStopsTheActiveSession() {
        dart.listen(RTASR + "_events").success(RTASR + "_events", "listen", null);
        assertEquals(0, dart.success(RTASR, "init", init("secret")));
        assertEquals(0, dart.success(RTASR, "startSession", null));
        dart.success(RTASR, "writePcm", bytes(1280));
        // Destroying the activity stops the open session, so the final event is marked last and
        // counts the single full frame.
        app.destroy();
        assertEquals(event("1 frames, 1280 bytes", true), dart.events.get(dart.events.size() - 1));
    }

    @Test
    public void callsOutOfTurnAreRefused() {
        // Without init, no session can start.
        assertEquals("NOT_INIT", dart.errorCode(RTASR, "startSession", null));
        assertEquals("BAD_ARG", dart.errorCode(RTASR, "init", init(" ")));
        assertEquals(0, dart.success(RTASR, "init", init("secret")));
        // Missing bytes is refused before the session state is checked.
        assertEquals("BAD_ARG", dart.errorCode(RTASR, "writePcm", bytes(-1)));
        // Writes need a started session.
        assertEquals("NO_SESSION", dart.errorCode(RTASR, "writePcm", bytes(1280)));
        assertEquals(0, dart.success(RTASR, "startSession", null));
        // A second start while a session is running is refused.
        assertEquals("BUSY", dart.errorCode(RTASR, "startSession", null));
        dart.success(RTASR, "stopSession", null);
        // After stopSession, writes are refused again.
        assertEquals("NO_SESSION", dart.errorCode(RTASR, "writePcm", bytes(1280)));
    }
}

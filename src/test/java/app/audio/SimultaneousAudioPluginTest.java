/*
 * Drives the audio plugin of a Robolectric-built activity over its method channel, the way the
 * Dart side would, and records every byte the shadow AudioTrack receives. It checks PCM sessions
 * end to end. Opening sets the rate, and appends are echoed as events. Finish replies only after
 * all frames have played, then releases the session. Stop works whether or not playback has
 * started, and a write failure turns into an AUDIO_PLAYBACK error.
 */
package app.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import com.xingtuqifan.translator.DartSide;
import com.xingtuqifan.translator.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SimultaneousAudioPluginTest {
    private static final String AUDIO = "com.xingtuqifan.translator/simultaneous_audio";

    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    /**
     * Collects the bytes of every AudioTrack write in order, so played holds exactly the audio
     * that reached the device.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder = (track, data, format) -> played.write(data, 0, data.length);
    private SimultaneousAudioPlugin plugin;
    private DartSide dart;

    @Before
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugin = (SimultaneousAudioPlugin) activity.engine.plugins.all.stream()
                .filter(p -> p instanceof SimultaneousAudioPlugin).findFirst().get();
        dart = new DartSide(activity.engine.executor.messenger).listen(AUDIO).listen(AUDIO + "_events");
        // Listens on the events channel first, so appended PCM is echoed as events the test can
        // read.
        dart.success(AUDIO + "_events", "listen", null);
        ShadowAudioTrack.addAudioDataListener(recorder);
    }

    @After
    public void removeListeners() {
        // Clears the shadow's listeners, including the throwing one that some tests add, so none
        // carry over to the next test.
        ShadowAudioTrack.resetTest();
    }

    private long open(double rate) {
        Map<String, Object> args = new HashMap<>();
        args.put("sampleRate", 8000);
        args.put("channels", 1);
        args.put("rate", rate);
        // The success reply's value is the new session id.
        return ((Number) dart.success(AUDIO, "openPcmSession", args)).longValue();
    }

    private Object call(String method, long sessionId, byte[] data) {
        Map<String, Object> args = new HashMap<>();
        args.put("sessionId", sessionId);
        args.put("data", data);
        // Returns the whole reply list, either ["success", value] or ["error", code, message,
        // details].
        return dart.call(AUDIO, method, args);
    }

    @Test
    public void pcmInGivesFinishReplyAfterTheWrittenFramesWithEventsAndConfig() throws Exception {
        byte[] pcm = Files.readAllBytes(Paths.get("examples/audio/tone.pcm"));
        long id = open(1.5);
        PcmPlaybackSession session = plugin.sessions.get(id);
        // The requested rate shows up as the track's playback speed.
        assertEquals(1.5f, session.track.getPlaybackParams().getSpeed(), 0f);

        // Splitting the data at 1000 bytes checks that two appends play back as one stream.
        assertEquals(Arrays.asList("success", null), call("appendPcm", id, Arrays.copyOf(pcm, 1000)));
        assertEquals(Arrays.asList("success", null), call("appendPcm", id, Arrays.copyOfRange(pcm, 1000, pcm.length)));
        assertEquals(Arrays.asList("success", null), call("finishPcm", id, null));

        // By the finish reply every frame was written to the track and played, and its PCM reached
        // the event sink before the reply.
        assertArrayEquals(pcm, played.toByteArray());
        // Mono 16-bit PCM has two bytes per frame, so the target is the byte count halved.
        assertEquals(pcm.length / 2, session.targetFrames);
        assertTrue(session.headFrames >= session.targetFrames);
        assertTrue(session.released);
        assertEquals(2, dart.events.size());
        assertArrayEquals(Arrays.copyOf(pcm, 1000), (byte[]) dart.events.get(0));
        assertArrayEquals(Arrays.copyOfRange(pcm, 1000, pcm.length), (byte[]) dart.events.get(1));
        // The first message Dart received is the session config, which carries the rate as it was
        // given.
        assertTrue(dart.received.get(0).startsWith(AUDIO + ": pcmSessionConfig {\"sessionId\":" + id + ",\"sampleRate\":8000,\"channels\":1,\"rate\":1.5,"));
        // Finish ended the session, so a later stop finds no session.
        assertEquals("NO_SESSION", dart.errorCode(AUDIO, "stopPcm", Collections.singletonMap("sessionId", id)));
    }

    @Test
    public void stopBeforeFinishAndFinishWithNoAudio() throws Exception {
        // Started (250 ms queued) and not started sessions: stop releases each, and no finish is left.
        byte[] quarterSecond = new byte[4000];
        for (int bytes : new int[] {quarterSecond.length, 100}) {
            long id = open(1.0);
            PcmPlaybackSession session = plugin.sessions.get(id);
            call("appendPcm", id, Arrays.copyOf(quarterSecond, bytes));
            assertEquals(bytes == 100, session.playbackThread.getState() == Thread.State.NEW);
            assertEquals(Arrays.asList("success", null), call("stopPcm", id, null));
            // A bounded wait, so a thread still running after stop fails the assertion below
            // instead of hanging.
            session.playbackThread.join(5000);
            assertFalse(session.playbackThread.isAlive());
            assertTrue(session.released);
            // A released track reports the uninitialized state.
            assertEquals(AudioTrack.STATE_UNINITIALIZED, session.track.getState());
            assertEquals("NO_SESSION", dart.errorCode(AUDIO, "finishPcm", Collections.singletonMap("sessionId", id)));
        }

        // Finish with nothing appended replies at once and ends the session.
        played.reset();
        long id = open(1.0);
        PcmPlaybackSession session = plugin.sessions.get(id);
        assertEquals(Arrays.asList("success", null), call("finishPcm", id, null));
        assertEquals(0, session.targetFrames);
        assertTrue(session.released);
        assertNull(plugin.sessions.get(id));
        assertEquals(0, played.size());
    }

    @Test
    public void writeFailureRepliesAudioPlayback() {
        // Every write now throws, so playback of the first append fails with this message.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            throw new IllegalStateException("device lost");
        });
        long id = open(1.0);
        call("appendPcm", id, new byte[100]);

        assertEquals(Arrays.asList("error", "AUDIO_PLAYBACK", "device lost", null), call("finishPcm", id, null));
        assertNull(plugin.sessions.get(id));
        // No event was sent for audio that failed to play.
        assertTrue(dart.events.isEmpty());
    }
}

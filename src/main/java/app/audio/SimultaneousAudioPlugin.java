/*
 * Turns channel calls into per-session AudioTrack playback. open builds a track, stores a
 * PcmPlaybackSession in the concurrent sessions map under a new id, and later calls find it by
 * sessionId. appendPcm and finishPcm only feed the session's chunk queue and call startPlayback.
 * The writing runs in the playback loop, which removes the session from the map when it ends.
 * stopPcm and engine detach stop sessions through the shared stopped flag plus the end marker.
 * sender holds the event stream's sink between onListen and onCancel and is null at other times.
 */
package app.audio;

import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.media.DispatchRunnable;
import app.overlay.NotificationChannels;
import call.MethodCall;
import channel.MethodResult;
import messaging.EventSink;
import messaging.EventStreamHandler;
import messaging.MessageListener;
import messaging.MessageSender;
import plugin.EngineBinding;
import plugin.EnginePlugin;

/**
 * PCM playback for simultaneous interpretation on com.xingtuqifan.translator/simultaneous_audio:
 * openPcmSession (sampleRate, channels, rate; 16-bit PCM) replies a session id, then calls
 * pcmSessionConfig on Dart with the track's settings as JSON; appendPcm (sessionId, data) queues
 * bytes, and playback starts once 250ms are queued; finishPcm (sessionId) replies when the
 * session has played out; stopPcm (sessionId) stops at once. Its event channel,
 * com.xingtuqifan.translator/simultaneous_audio_events, gets each PCM chunk as it is written.
 */
public final class SimultaneousAudioPlugin implements EnginePlugin, EventSink, EventStreamHandler {
    /**
     * Main-looper handler. open uses it to post the config call to Dart, and the playback loop
     * uses it to post chunk events.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Concurrent because the playback thread removes finished sessions while channel calls look
     * sessions up and add new ones.
     */
    public final Map<Long, PcmPlaybackSession> sessions = new ConcurrentHashMap<>();
    /**
     * Starts at 0 and is incremented before use, so the first session id is 1 and no id repeats
     * while the plugin lives.
     */
    private final AtomicLong lastSessionId = new AtomicLong();
    public MessageListener channel;
    private MessageListener events;
    public MessageSender sender;

    @Override
    public void onAttachedToEngine(EngineBinding binding) {
        channel = new MessageListener(binding.messenger, "com.xingtuqifan.translator/simultaneous_audio", 1);
        channel.setHandler(this);
        events = new MessageListener(binding.messenger, "com.xingtuqifan.translator/simultaneous_audio_events", 0);
        events.setStreamHandler(this);
        // NotificationChannel exists only from API 26, so older devices skip creating it.
        if (Build.VERSION.SDK_INT >= 26) {
            binding.context.getSystemService(NotificationManager.class)
                    .createNotificationChannel(NotificationChannels.createSimultaneousChannel("同声传译"));
        }
    }

    @Override
    public void onDetachedFromEngine(EngineBinding binding) {
        channel.setHandler(null);
        events.setStreamHandler(null);
        channel = null;
        sender = null;
        // Every session still in the map is stopped, so no playback thread keeps writing after the
        // engine goes away.
        for (PcmPlaybackSession session : sessions.values()) {
            stop(session);
        }
    }

    @Override
    public void onListen(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void onCancel() {
        this.sender = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // A null method name becomes empty and falls through to notImplemented.
        String method = call.method == null ? "" : call.method;
        if (method.equals("openPcmSession")) {
            Number rate = call.argument("rate");
            // Missing arguments default to 24000 Hz, mono and speed 1.0.
            result.success(open(intArgument(call, "sampleRate", 24000), intArgument(call, "channels", 1), rate == null ? 1.0f : rate.floatValue()));
            return;
        }
        if (!method.equals("appendPcm") && !method.equals("finishPcm") && !method.equals("stopPcm")) {
            result.notImplemented();
            return;
        }
        // Read as Number because the channel may decode the id as an Integer or a Long. longValue
        // matches the Long map keys in either case.
        Number id = call.argument("sessionId");
        PcmPlaybackSession session = id == null ? null : sessions.get(id.longValue());
        // Also reached for a session that the playback loop removed after finishing, or one
        // stopped earlier. A missing id shows as null in the message.
        if (session == null) {
            result.error("NO_SESSION", "no PCM session " + id, null);
        } else if (method.equals("appendPcm")) {
            byte[] data = call.argument("data");
            // Empty or missing data queues nothing but is still answered with success.
            if (data != null && data.length > 0) {
                boolean buffered;
                synchronized (session.lock) {
                    // The counters change under the session lock, so concurrent appends see one
                    // running total. The threshold is a quarter second of audio: at 24000 Hz mono
                    // that is 24000 * 2 * 1 / 4 = 12000 bytes, and stereo doubles it.
                    session.queuedChunks++;
                    session.queuedBytes += data.length;
                    // 250ms of 16-bit audio
                    buffered = session.queuedBytes >= session.track.getSampleRate() * 2L * session.channels / 4;
                }
                // Queued after counting and outside the lock. Once past the threshold, every later
                // append calls startPlayback again.
                session.chunks.offer(data);
                if (buffered) {
                    session.startPlayback("buffered");
                }
            }
            result.success(null);
        } else if (method.equals("finishPcm")) {
            // The reply comes from completeFinish or failFinish once the playback thread is done.
            synchronized (session.lock) {
                // The result is kept on the session under its lock, and nothing is sent back from
                // here.
                session.callback = result;
            }
            // pendingBytes is the end marker, which the playback loop compares by identity. It
            // stops the loop after every chunk queued before it has been written.
            session.chunks.offer(session.pendingBytes);
            // Unlike appendPcm, this call happens whether or not the quarter-second threshold was
            // reached.
            session.startPlayback("finish");
        } else {
            // Removed first, so no later call can reach a session that is being torn down.
            sessions.remove(session.sessionId);
            stop(session);
            result.success(null);
        }
    }

    private static int intArgument(MethodCall call, String name, int fallback) {
        Number value = call.argument(name);
        return value == null ? fallback : value.intValue();
    }

    private long open(int sampleRate, int channels, float rate) {
        // Any channel count other than 2 plays as mono, and the session records 1.
        int mask = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, mask, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is the larger of the platform minimum and a fifth of a second: at 24000 Hz
        // mono, 24000 * 2 * 1 / 5 = 9600 bytes. Stream mode lets chunks be written as they arrive.
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(mask)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                .setBufferSizeInBytes(Math.max(minBuffer, sampleRate * 2 * channels / 5))
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        // Speed comes from the rate argument, which is also repeated in the config message.
        track.setPlaybackParams(new PlaybackParams().setSpeed(rate));
        long id = lastSessionId.incrementAndGet();
        sessions.put(id, new PcmPlaybackSession(this, id, track, channels == 2 ? 2 : 1, rate));
        // The JSON is built by concatenation from values read back from the built track, and it is
        // posted to the main thread rather than sent from the caller's thread.
        mainHandler.post(new DispatchRunnable(this, "pcmSessionConfig", "{\"sessionId\":" + id + ",\"sampleRate\":" + track.getSampleRate()
                + ",\"channels\":" + track.getChannelCount() + ",\"rate\":" + rate + ",\"bufferFrames\":" + track.getBufferSizeInFrames() + "}", 26));
        return id;
    }

    /**
     * Stops a session: its thread sees the flag and the end marker, and pause and flush free a
     * blocked write; a session never started is released here and its finish answered.
     */
    private static void stop(PcmPlaybackSession session) {
        session.stopped.set(true);
        session.chunks.offer(session.pendingBytes);
        boolean started;
        // started is read under the session's own monitor.
        synchronized (session) {
            started = session.started;
        }
        // No playback thread exists to take the marker, so the track is released and any waiting
        // finish is answered here.
        if (!started) {
            session.release();
            session.completeFinish();
            return;
        }
        try {
            // pause then flush drops what the track holds and returns a blocked write, letting the
            // loop see the stopped flag.
            session.track.pause();
            session.track.flush();
        } catch (IllegalStateException released) {
            // The playback thread has already released the track.
        }
    }
}

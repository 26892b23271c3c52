/*
 * Bridges the plugin's RTASR transcripts to a Dart event stream. Callbacks are registered when
 * Dart listens and replaced with null when it cancels.
 */
package events;

import com.iflytek.sparkchain.core.rtasr.RTASR;

import java.util.HashMap;
import java.util.Map;

import messaging.EventStreamHandler;
import messaging.MessageSender;
import speech.SparkChainRtasrPlugin;

/**
 * Stream handler of the RTASR event channel. While Dart listens, the transcripts of the plugin's
 * current session are sent as events {"text": String, "isLast": Boolean}; isLast marks the one sent
 * when the session stops.
 */
public final class RtasrEventStreamHandler implements EventStreamHandler {
    /**
     * Read on every callback, so a session swapped later is compared against the plugin's current
     * rtasr.
     */
    public final SparkChainRtasrPlugin plugin;

    public RtasrEventStreamHandler(SparkChainRtasrPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onListen(MessageSender events) {
        // The callback sends through the sink Dart is listening on.
        RTASR.registerCallbacks((session, text, isLast) -> {
            // Results of a session the plugin no longer holds are dropped.
            if (session != plugin.rtasr) return;
            // A new map is built for each transcript.
            Map<String, Object> event = new HashMap<>();
            event.put("text", text);
            event.put("isLast", isLast);
            events.send(event);
        });
    }

    @Override
    public void onCancel() {
        // Runs when Dart stops listening.
        RTASR.registerCallbacks(null);
    }
}

/*
 * Bridges a host engine's method and event channels to the SparkChain real-time transcription
 * (RTASR) engine. On attach it becomes the handler for the CH_M channel and hands an
 * RtasrEventStreamHandler to the CH_E channel. onMethodCall then dispatches init, startSession,
 * writePcm, stopSession and sdkAvailable. The calls go in order: init, then startSession, then any
 * number of writePcm calls, then stopSession. They share the initialized flag, the single rtasr
 * session and pcmBuffer. Incoming PCM is buffered and cut into fixed-size frames before it reaches
 * the engine, and stopSession flushes what is left.
 */
package speech;

import plugin.EngineBinding;
import plugin.EnginePlugin;

import messaging.BinaryMessenger;
import messaging.MessageListener;
import messaging.EventSink;
import call.MethodCall;
import channel.MethodResult;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainConfig;


import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.sparkchain.core.rtasr.RTASR;

import events.RtasrEventStreamHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;


/**
 * 讯飞 SparkChain SDK 的实时语音转写插件。
 *
 * MethodChannel：{@code com.xingtuqifan.translator/spark_chain_rtasr}
 * EventChannel：{@code com.xingtuqifan.translator/spark_chain_rtasr_events}
 */
public final class SparkChainRtasrPlugin implements EnginePlugin, EventSink {

    /**
     * The method channel and the event channel are registered under these names in
     * onAttachedToEngine.
     */
    private static final String CH_M = "com.xingtuqifan.translator/spark_chain_rtasr";
    private static final String CH_E = "com.xingtuqifan.translator/spark_chain_rtasr_events";

    /** 每包 1280 字节（16kHz 单声道 16-bit 下为 40ms）。 */
    private static final int AUDIO_FRAME_SIZE_BYTES = 1280;

    /**
     * Set on attach and cleared on detach; init answers NO_CONTEXT while it is null.
     */
    public Context context;
    /**
     * Kept so onDetachedFromEngine can remove this plugin as its handler; the event listener is
     * not kept.
     */
    public MessageListener channel;
    /**
     * Becomes true only when SparkChain.instance.init returns 0; startSession requires it.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * The one live session, or null; non-null means startSession succeeded and neither stopSession
     * nor a detach has run since.
     */
    public RTASR rtasr;
    /**
     * Holds writePcm bytes that do not yet fill a whole frame; after a writePcm that succeeds it
     * holds fewer than AUDIO_FRAME_SIZE_BYTES bytes.
     */
    public final ByteArrayOutputStream pcmBuffer = new ByteArrayOutputStream();

    public SparkChainRtasrPlugin() {
        // 创建主线程 Handler，但不保留引用
        new Handler(Looper.getMainLooper());
    }

    /**
     * Registers this object as the method call handler so onMethodCall receives calls; event
     * subscriptions go to an RtasrEventStreamHandler built around this plugin.
     */
    @Override
    public final void onAttachedToEngine(EngineBinding binding) {
        context = binding.context;
        BinaryMessenger messenger = binding.messenger;
        channel = new MessageListener(messenger, CH_M, 1);
        channel.setHandler(this);
        MessageListener ev = new MessageListener(messenger, CH_E, 0);
        ev.setStreamHandler(new RtasrEventStreamHandler(this));
    }

    @Override
    public final void onDetachedFromEngine(EngineBinding binding) {
        if (channel != null) {
            channel.setHandler(null);
        }
        channel = null;
        context = null;
        // initialized is not cleared here, so init on a later attach returns 0 straight away.
        // An active session is stopped before it is dropped.
        pcmBuffer.reset();
        if (rtasr != null) {
            // Any error from stop is swallowed so the session reference is still dropped and
            // detach completes.
            try {
                rtasr.stop();
            } catch (Throwable ignored) {}
        }
        rtasr = null;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        String method = (String) call.method;
        // A null method name is answered before the switch, because a Java switch on a null String
        // throws.
        if (method == null) {
            result.notImplemented();
            return;
        }
        switch (method) {
            case "init":
                String appId = (String) call.argument("appId");
                String apiKey = (String) call.argument("apiKey");
                String apiSecret = (String) call.argument("apiSecret");
                String workDir = (String) call.argument("workDir");
                // Each argument is trimmed and a missing one becomes empty, so null and blank
                // values both fail the BAD_ARG check below.
                appId = appId == null ? "" : StringsKt.trim(appId).toString();
                apiKey = apiKey == null ? "" : StringsKt.trim(apiKey).toString();
                apiSecret = apiSecret == null ? "" : StringsKt.trim(apiSecret).toString();
                workDir = workDir == null ? "" : StringsKt.trim(workDir).toString();
                // This check runs before argument validation, so a detached plugin reports
                // NO_CONTEXT even when the arguments are bad too.
                if (context == null) {
                    result.error("NO_CONTEXT", "Plugin not attached", null);
                    return;
                }
                if (appId.isEmpty() || apiKey.isEmpty() || apiSecret.isEmpty() || workDir.isEmpty()) {
                    result.error("BAD_ARG", "appId, apiKey, apiSecret, workDir required", null);
                    return;
                }
                // A repeat init after success returns 0 and ignores its new credentials and
                // workDir.
                if (initialized.get()) {
                    result.success(0);
                    return;
                }
                try {
                    File dir = new File(workDir);
                    // mkdirs is tried only when the directory is missing; if it fails, WORKDIR is
                    // answered before the SDK is called.
                    if (!dir.exists() && !dir.mkdirs()) {
                        result.error("WORKDIR", "Cannot create workDir: " + workDir, null);
                        return;
                    }
                    SparkChainConfig config = new SparkChainConfig(1);
                    config.appId = appId;
                    config.apiKey = apiKey;
                    config.apiSecret = apiSecret;
                    config.workDir = workDir;
                    // The SDK code is returned as the success value even when it is nonzero, so
                    // the caller has to inspect it.
                    int code = SparkChain.instance.init(context, config);
                    if (code == 0) {
                        initialized.set(true);
                    }
                    result.success(code);
                } catch (Throwable e) {
                    String msg = e.getMessage();
                    result.error("INIT_FAILED", msg != null ? msg : e.toString(), null);
                }
                break;
            case "startSession":
                if (!initialized.get()) {
                    result.error("NOT_INIT", "Call init first", null);
                    return;
                }
                // Only one session can exist at a time, and only stopSession or a detach frees
                // it.
                if (rtasr != null) {
                    result.error("BUSY", "Session already active", null);
                    return;
                }
                String lang = (String) call.argument("lang");
                lang = lang == null ? "" : StringsKt.trim(lang).toString();
                if (lang.isEmpty()) lang = "autodialect";
                try {
                    RTASR rt = new RTASR();
                    rt.setParameter("lang", lang);
                    // These parameters fix the input as 16 kHz, 16-bit little-endian PCM, which is
                    // the format the 1280-byte frame size is based on.
                    rt.setParameter("audio_encode", "pcm_s16le");
                    rt.setParameter("samplerate", "16000");
                    int s = rt.start();
                    // On a nonzero code rt is not stored, so rtasr stays null and startSession can
                    // be tried again.
                    if (s != 0) {
                        result.error("START_FAILED", "RTASR.start returned " + s, null);
                        return;
                    }
                    // The session is stored only after rt.start() returns 0. The buffer is reset so
                    // bytes from an earlier session are not mixed in.
                    rtasr = rt;
                    pcmBuffer.reset();
                    result.success(s);
                } catch (Throwable e) {
                    String msg = e.getMessage();
                    result.error("START_FAILED", msg != null ? msg : e.toString(), null);
                }
                break;
            case "writePcm":
                byte[] bytes = (byte[]) call.argument("bytes");
                if (bytes == null) {
                    result.error("BAD_ARG", "bytes required", null);
                    return;
                }
                // Copied to a local so the whole loop writes to one session object.
                RTASR rt = rtasr;
                if (rt == null) {
                    result.error("NO_SESSION", "startSession first", null);
                    return;
                }
                try {
                    pcmBuffer.write(bytes);
                    byte[] buf = pcmBuffer.toByteArray();
                    // Only whole 1280-byte frames go to rt.write; any tail stays in pcmBuffer for the
                    // next call or stopSession. For example, 440 bytes left over plus 3000 new
                    // bytes makes 3440, so two frames are written and 880 bytes stay.
                    while (buf.length >= AUDIO_FRAME_SIZE_BYTES) {
                        byte[] frame = ArraysKt.copyOfRange(buf, 0, AUDIO_FRAME_SIZE_BYTES);
                        byte[] rest = buf.length > AUDIO_FRAME_SIZE_BYTES
                                ? ArraysKt.copyOfRange(buf, AUDIO_FRAME_SIZE_BYTES, buf.length)
                                : new byte[0];
                        // The buffer is cut down to the tail before rt.write runs. If the write fails,
                        // that frame is already gone and only the tail stays buffered.
                        pcmBuffer.reset();
                        if (rest.length > 0) {
                            pcmBuffer.write(rest);
                        }
                        int w = rt.write(frame);
                        buf = pcmBuffer.toByteArray();
                        // A nonzero code ends the call at once. Any whole frames still buffered
                        // stay in pcmBuffer and go out on the next writePcm.
                        if (w != 0) {
                            result.error("WRITE_FAILED", "RTASR.write returned " + w, null);
                            return;
                        }
                    }
                    // Input shorter than a frame is only buffered; nothing reaches the engine.
                    result.success(null);
                } catch (Throwable e) {
                    String msg = e.getMessage();
                    result.error("WRITE_FAILED", msg != null ? msg : e.toString(), null);
                }
                break;
            case "stopSession":
                try {
                    // With no session, the flush and stop are skipped but the call still succeeds.
                    RTASR st = rtasr;
                    if (st != null && pcmBuffer.size() > 0) {
                        byte[] rem = pcmBuffer.toByteArray();
                        pcmBuffer.reset();
                        // The tail is zero-padded to one full frame. For example, 880 leftover
                        // bytes are sent as 880 audio bytes followed by 400 zero bytes. If more
                        // than a frame was left after a failed write, only the first 1280 bytes
                        // are sent.
                        byte[] padded = new byte[AUDIO_FRAME_SIZE_BYTES];
                        System.arraycopy(rem, 0, padded, 0, Math.min(rem.length, AUDIO_FRAME_SIZE_BYTES));
                        try {
                            // A failed flush write is ignored so that stop still runs.
                            st.write(padded);
                        } catch (Throwable ignored) {}
                    }
                    if (rtasr != null) {
                        rtasr.stop();
                    }
                } catch (Throwable ignored) {}
                // The session state is always cleared and success is returned, even if flushing or
                // rt.stop() threw.
                pcmBuffer.reset();
                rtasr = null;
                result.success(null);
                break;
            case "sdkAvailable":
                // Answers true without checking the SDK or the init state.
                result.success(Boolean.TRUE);
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}

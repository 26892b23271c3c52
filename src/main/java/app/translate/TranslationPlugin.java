/*
 * Serves a method channel for translation requests. Attaching creates a single-thread executor and
 * registers this object as the channel's handler. Detaching unregisters it and shuts the executor
 * down. Status queries are answered at once from static fields of Small100Translator.
 * translateTokens checks and converts its arguments, then queues a TranslateTask that receives the
 * MethodResult and replies later from the worker thread.
 */
package app.translate;

import call.MethodCall;

import plugin.EngineBinding;
import plugin.EnginePlugin;

import channel.MethodResult;

import messaging.EventSink;
import messaging.MessageListener;

import kotlin.Pair;

import collect.ListDefaults;
import kotlin.collections.MapsKt;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import checks.Checks;

import plugin.iflytek.TranslateTask;

import text.StringHelper;

/**
 * Custom Small100 translation MethodChannel plugin.
 */
public final class TranslationPlugin implements EnginePlugin, EventSink {

    public MessageListener channel;
    public ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttachedToEngine(EngineBinding binding) {
        Checks.checkNotNull("binding", binding);
        // With one worker thread, translations run one at a time in submission order.
        executor = Executors.newSingleThreadExecutor(new DaemonThreadFactory());
        channel = new MessageListener(binding.messenger,
                "com.xingtuqifan.translator/small100_translation",
                1);
        // From here on, incoming calls reach onMethodCall.
        channel.setHandler(this);
        Log.i("Small100Plugin", "[small100] plugin attached");
    }

    @Override
    public void onDetachedFromEngine(EngineBinding binding) {
        Checks.checkNotNull("binding", binding);
        // Clearing the handler stops new calls from arriving. shutdownNow then interrupts a
        // running task and drops queued ones. With the executor set to null, any later
        // translateTokens call fails with UNAVAILABLE.
        if (channel != null) channel.setHandler(null);
        channel = null;
        if (executor != null) executor.shutdownNow();
        executor = null;
        Log.i("Small100Plugin", "[small100] plugin detached");
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
            Checks.checkNotNull("call", call);
            String method = (String) call.method;
            if (method != null) {
                switch (method) {
                    case "loadStatus": {
                        // The model counts as loaded whenever Small100Translator.loadedModel is
                        // non-null.
                        boolean loaded = Small100Translator.loadedModel != null;
                        Pair[] entries = new Pair[2];
                        entries[0] = new Pair("loaded", loaded);
                        entries[1] = new Pair("error", Small100Translator.initError);
                        result.success(MapsKt.mapOf(entries));
                        return;
                    }
                    case "backendAvailable":
                        result.success(Small100Translator.loadedModel != null);
                        return;
                    case "translateTokens": {
                        Iterable defaultIds = ListDefaults.DEFAULT;
                        String rawPath = (String) call.argument("modelPath");
                        // A missing modelPath becomes the empty string, which the check below
                        // rejects.
                        String trimmedPath = rawPath != null ? StringHelper.normalize(rawPath).toString() : null;
                        String modelPath = trimmedPath == null ? "" : trimmedPath;
                        Iterable rawInputIds = (List) call.argument("inputIds");
                        // A missing list falls back to ListDefaults.DEFAULT.
                        Iterable inputSource = rawInputIds == null ? defaultIds : rawInputIds;
                        // Non-numeric entries are skipped.
                        ArrayList<Integer> inputIds = new ArrayList<>();
                        // Kept entries are narrowed by intValue, so [5, "x", 7.9] gives [5, 7].
                        for (Object item : inputSource) {
                            if (item instanceof Number) {
                                inputIds.add(((Number) item).intValue());
                            }
                        }
                        Iterable rawPromptIds = (List) call.argument("decoderPromptIds");
                        Iterable promptSource = rawPromptIds != null ? rawPromptIds : defaultIds;
                        ArrayList<Integer> decoderPromptIds = new ArrayList<>();
                        for (Object item : promptSource) {
                            if (item instanceof Number) {
                                decoderPromptIds.add(((Number) item).intValue());
                            }
                        }
                        Number eosVal = (Number) call.argument("eosTokenId");
                        Integer eosTokenId = eosVal != null ? eosVal.intValue() : null;
                        Number maxVal = (Number) call.argument("maxNewTokens");
                        // maxNewTokens defaults to 128 when absent, and fractional values are
                        // truncated.
                        int maxNewTokens = maxVal != null ? maxVal.intValue() : 128;
                        // All four values are required, and any missing or empty one is reported
                        // as BAD_ARG before the executor is used.
                        if (modelPath.length() == 0
                                || inputIds.isEmpty()
                                || decoderPromptIds.isEmpty()
                                || eosTokenId == null) {
                            result.error("BAD_ARG", "modelPath/inputIds/decoderPromptIds/eosTokenId are required", null);
                            return;
                        }
                        // The field is read once, so the null check and the execute call use the
                        // same reference.
                        Executor exec = this.executor;
                        if (exec == null) {
                            result.error("UNAVAILABLE", "small100 translate executor is unavailable", null);
                            return;
                        }
                        // The task receives this plugin as its EventSink along with the
                        // MethodResult, and answers the call itself. This method returns without
                        // replying.
                        exec.execute(new TranslateTask(modelPath, inputIds,
                                decoderPromptIds, eosTokenId, maxNewTokens,
                                this, result));
                        return;
                    }
                }
            }
            // Reached for a null method name or for any name not handled above.
            result.notImplemented();
    }
}

/*
 * Exercises the translation channel end to end with a tiny ONNX model read from the test
 * resources. It covers greedy decoding, stopping at the end token or at the new-token limit, the
 * error codes for bad arguments or a model that fails to load, and the reply after the plugin is
 * detached. Every call goes through DartSide over the activity engine's messenger, so it reaches
 * the plugin's registered handler.
 */
package app.translate;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import call.MethodCall;
import channel.MethodResult;
import com.xingtuqifan.translator.DartSide;
import com.xingtuqifan.translator.MainActivity;
import plugin.EngineBinding;
import plugin.EnginePlugin;

@RunWith(RobolectricTestRunner.class)
public class TranslationPluginTest {
    private static final String CHANNEL = "com.xingtuqifan.translator/small100_translation";
    // The tiny model (make_model.py) picks (last decoder id + sum(input_ids) + 1) % 8.
    private static final String MODEL = new File("src/test/resources/small100/tiny.onnx").getAbsolutePath();

    /**
     * A full activity setup registers the plugins on its engine; JUnit makes a new test instance
     * per method, so each test gets its own activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final DartSide dart = new DartSide(activity.engine.executor.messenger);

    /**
     * The decoder prompt is always [0] and the end id is 6. With input [1], the model's rule gives
     * (0+1+1)%8 = 2, then (2+1+1)%8 = 4, then (4+1+1)%8 = 6.
     */
    private static Map<String, Object> args(String modelPath, List<?> inputIds, Integer maxNewTokens) {
        Map<String, Object> args = new HashMap<>();
        args.put("modelPath", modelPath);
        args.put("inputIds", inputIds);
        args.put("decoderPromptIds", Arrays.asList(0));
        args.put("eosTokenId", 6);
        args.put("maxNewTokens", maxNewTokens);
        return args;
    }

    @Test
    public void translateTokensDecodesGreedilyOnTheModel() {
        // 0 -> 2 -> 4 -> 6, and 6 is the end token: it stops there and is not returned.
        assertEquals(Arrays.asList(2, 4), dart.success(CHANNEL, "translateTokens", args(MODEL, Arrays.asList(1), 5)));
        // A path that does not exist fails the load and is answered with TRANSLATE_FAILED instead
        // of a success reply.
        assertEquals("TRANSLATE_FAILED", dart.errorCode(CHANNEL, "translateTokens", args(MODEL + ".missing", Arrays.asList(1), 5)));
        // A failed load leaves the model loaded before usable; the limit stops it after one new id.
        assertEquals(Arrays.asList(2), dart.success(CHANNEL, "translateTokens", args(MODEL, Arrays.asList(1), 1)));
        // The good call after the failure leaves the status loaded with no error recorded.
        Map<?, ?> status = (Map<?, ?>) dart.success(CHANNEL, "loadStatus", null);
        assertEquals(true, status.get("loaded"));
        assertEquals(null, status.get("error"));
        assertEquals(true, dart.success(CHANNEL, "backendAvailable", null));
    }

    @Test
    public void badArgumentsAndDetachedExecutorAreRefused() {
        // A null model path and a non-integer input id are both refused with BAD_ARG.
        assertEquals("BAD_ARG", dart.errorCode(CHANNEL, "translateTokens", args(null, Arrays.asList(1), 5)));
        assertEquals("BAD_ARG", dart.errorCode(CHANNEL, "translateTokens", args(MODEL, Arrays.asList("a"), 5)));

        // A one-element array so the anonymous callback can store the reply through a reference
        // that stays effectively final.
        String[] reply = new String[1];
        // Finds the translation plugin among all registered plugins, detaches it, then calls its
        // handler directly instead of going through the channel.
        for (EnginePlugin plugin : activity.engine.plugins.all) {
            if (plugin instanceof TranslationPlugin) {
                plugin.onDetachedFromEngine(new EngineBinding(activity, activity.engine.executor.messenger));
                ((TranslationPlugin) plugin).onMethodCall(new MethodCall("translateTokens", args(MODEL, Arrays.asList(1), 5)), new MethodResult() {
                    public void success(Object result) {
                        reply[0] = "success";
                    }

                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply[0] = errorCode;
                    }

                    public void notImplemented() {
                        reply[0] = "notImplemented";
                    }
                });
            }
        }
        // After detaching, the handler answers UNAVAILABLE.
        assertEquals("UNAVAILABLE", reply[0]);
    }
}

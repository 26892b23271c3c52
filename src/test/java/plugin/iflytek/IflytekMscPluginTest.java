/*
 * Tests the MSC channel: init, synthesis of text to a WAV file, recognition of a WAV back into
 * text, and the error code each handler replies with for bad arguments, files, languages or SDK
 * failures. It also loads a second copy of the plugin class through a class loader that hides the
 * SDK packages. That copy is attached to the same engine, and the test checks that it takes over
 * the channel, reports no SDK and refuses every call with MSC_MISSING.
 */
package plugin.iflytek;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.xingtuqifan.translator.DartSide;
import com.xingtuqifan.translator.MainActivity;
import plugin.EngineBinding;
import plugin.EnginePlugin;

@RunWith(RobolectricTestRunner.class)
public class IflytekMscPluginTest {
    private static final String MSC = "side_translator/iflytek_msc";

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final DartSide dart = new DartSide(activity.engine.executor.messenger);

    /**
     * Reads the varargs as key, value, key, value; callers must pass an even number or the loop
     * reads past the end.
     */
    private static Map<String, Object> args(String... pairs) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            args.put(pairs[i], pairs[i + 1]);
        }
        return args;
    }

    /**
     * Writes the bytes into the temporary folder and returns the file's path as a string.
     */
    private String file(String name, byte[] bytes) throws Exception {
        return Files.write(new File(tmp.getRoot(), name).toPath(), bytes).toString();
    }

    @Test
    public void synthesizedWavIsRecognizedAsItsText() throws Exception {
        String text = "你好, world";
        String wav = new File(tmp.getRoot(), "out/tts.wav").getPath();
        assertEquals(true, dart.success(MSC, "init", args("appId", "app1")));
        assertEquals(true, dart.success(MSC, "synthesizeToWavPath", args("text", text, "outPath", wav)));

        // The stand-in's PCM (one sample a UTF-8 byte) wrapped in a 44-byte 16 kHz mono 16-bit header.
        int pcm = 2 * text.getBytes(StandardCharsets.UTF_8).length;
        byte[] bytes = Files.readAllBytes(new File(wav).toPath());
        // For example, the text is 13 UTF-8 bytes (3 for each Chinese character, 7 for ", world"),
        // so pcm is 26 and the file is 70 bytes.
        assertEquals(44 + pcm, bytes.length);
        // Joins the tags at offsets 0, 8 and 36: "RIFF", then "WAVE" and "fmt " read as 8 bytes,
        // then "data".
        String tags = new String(bytes, 0, 4, StandardCharsets.US_ASCII) + new String(bytes, 8, 8, StandardCharsets.US_ASCII)
                + new String(bytes, 36, 4, StandardCharsets.US_ASCII);
        assertEquals("RIFFWAVEfmt data", tags);
        ByteBuffer head = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size at offset 4 counts everything after the first 8 bytes, that is 44 - 8 +
        // pcm, which is 62 in the example.
        assertEquals(36 + pcm, head.getInt(4));
        // Offsets 20, 22, 24 and 34 hold the format code (1 is PCM), the channel count, the sample
        // rate and the bits per sample; offset 40 holds the data size.
        assertEquals(1, head.getShort(20));
        assertEquals(1, head.getShort(22));
        assertEquals(16000, head.getInt(24));
        assertEquals(16, head.getShort(34));
        assertEquals(pcm, head.getInt(40));

        // The recognizer's result comes as "ws" words, joined back into the text.
        assertEquals(text, dart.success(MSC, "recognizeFromWavPath", args("wavPath", wav, "appLang", "zh")));
    }

    @Test
    public void errorsAreReplied() throws Exception {
        // A blank appId counts as missing.
        assertEquals("BAD_ARG", dart.errorCode(MSC, "init", args("appId", " ")));
        // Missing wavPath here, and missing outPath on the next line.
        assertEquals("BAD_ARG", dart.errorCode(MSC, "recognizeFromWavPath", args("appLang", "en")));
        assertEquals("BAD_ARG", dart.errorCode(MSC, "synthesizeToWavPath", args("text", "hi")));
        assertEquals("BAD_FILE", dart.errorCode(MSC, "recognizeFromWavPath", args("wavPath", tmp.getRoot() + "/none.wav", "appLang", "en")));
        // A 44-byte file with only the RIFF and WAVE tags and zero padding has no samples after
        // its header.
        String header = file("header.wav", Arrays.copyOf("RIFF\0\0\0\0WAVE".getBytes(), 44));
        assertEquals("EMPTY_AUDIO", dart.errorCode(MSC, "recognizeFromWavPath", args("wavPath", header, "appLang", "en")));
        // Raw PCM (no RIFF header) of one sample that the stand-in hears as a blank: the language is
        // checked, then no text is found.
        String silence = file("blank.pcm", new byte[] {0, ' '});
        // The unsupported language is rejected even though no init has succeeded yet in this test.
        assertEquals("BAD_LANG", dart.errorCode(MSC, "recognizeFromWavPath", args("wavPath", silence, "appLang", "fr")));
        assertEquals(true, dart.success(MSC, "init", args("appId", "app1")));
        // After init and with a supported language, the blank sample yields no text, so the reply
        // is ASR_FAILED.
        assertEquals("ASR_FAILED", dart.errorCode(MSC, "recognizeFromWavPath", args("wavPath", silence, "appLang", "en")));
        // The SDK reports that it cannot write to a directory.
        assertEquals("TTS_FAILED", dart.errorCode(MSC, "synthesizeToWavPath", args("text", "hi", "outPath", tmp.getRoot().getPath())));

        // The same plugin where the SDK's classes are absent takes over the channel.
        URL classes = new File("target/classes").toURI().toURL();
        // Refuses every class under the SDK package. It defines the plugin class and its nested
        // classes itself from target/classes, child first, so they link without the SDK. All other
        // classes come from the parent, so shared types such as EnginePlugin stay the same and the
        // cast works.
        ClassLoader noSdk = new URLClassLoader(new URL[] {classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("com.iflytek.cloud.")) throw new ClassNotFoundException(name);
                if (!name.startsWith(IflytekMscPlugin.class.getName())) return super.loadClass(name, resolve);
                // Taking the lock and checking findLoadedClass keep one definition per name,
                // because defining the same class twice in one loader throws LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        EnginePlugin plugin = (EnginePlugin) noSdk.loadClass(IflytekMscPlugin.class.getName()).getConstructor().newInstance();
        // Attaching registers this copy under the same channel name, so later calls reach it and
        // not the activity's copy.
        plugin.onAttachedToEngine(new EngineBinding(activity, activity.engine.executor.messenger));
        assertEquals(false, dart.success(MSC, "sdkAvailable", null));
        assertEquals("MSC_MISSING", dart.errorCode(MSC, "init", args("appId", "app1")));
        assertEquals("MSC_MISSING", dart.errorCode(MSC, "recognizeFromWavPath", args("wavPath", silence, "appLang", "en")));
        assertEquals("MSC_MISSING", dart.errorCode(MSC, "synthesizeToWavPath", args("text", "hi", "outPath", "x.wav")));
    }
}

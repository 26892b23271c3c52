/*
 * Exposes speech recognition and synthesis from an iFlytek SDK over a named message channel,
 * reaching the SDK only through reflection. Attaching stores the context and registers this object
 * as the channel handler. Detaching clears both, so later calls reply NO_CONTEXT. Most calls check
 * their arguments and probe for the SDK class before doing any work. Recognition and synthesis
 * then run on a new thread that drives the SDK through dynamic-proxy listeners, waits on a lock
 * until the listener reports or a timeout expires, and posts the reply to the main looper.
 */
package plugin.iflytek

import android.content.Context
import android.os.Handler
import android.os.Looper
import call.MethodCall
import channel.MethodResult
import messaging.EventSink
import messaging.MessageListener
import plugin.EngineBinding
import plugin.EnginePlugin
import util.Clamp
import util.PcmEncoder
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicReference

/**
 * Bridges to iFlytek Msc.jar via reflection. While the jar is not on the classpath, [sdkAvailable]
 * returns false and the other calls fail with MSC_MISSING.
 */
class IflytekMscPlugin : EnginePlugin, EventSink {
    /**
     * Set only in onAttachedToEngine, so calling onDetachedFromEngine before any attach throws an
     * uninitialized-property error.
     */
    private lateinit var channel: MessageListener
    /**
     * Cleared on detach; each call reads it once into a local, so a running worker thread keeps
     * the context it started with.
     */
    private var context: Context? = null
    /**
     * Worker threads post their replies through this handler, so the MethodResult is answered on
     * the main looper instead of the worker thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun onAttachedToEngine(binding: EngineBinding) {
        context = binding.context
        channel = MessageListener(binding.messenger, "side_translator/iflytek_msc", 1)
        channel.setHandler(this)
    }

    /**
     * Unregisters the handler first so that no new call can arrive after the context is cleared.
     */
    override fun onDetachedFromEngine(binding: EngineBinding) {
        channel.setHandler(null)
        context = null
    }

    /**
     * Every branch answers exactly once, either with an early result.error and return, or later
     * from a worker thread. Unknown method names get notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        when (call.method) {
            "sdkAvailable" -> {
                // Loading SpeechUtility by name is the only probe, so it reports whether that
                // class resolves, not whether native libraries load.
                val ok =
                    try {
                        Class.forName("com.iflytek.cloud.SpeechUtility")
                        true
                    } catch (_: ClassNotFoundException) {
                        false
                    }
                result.success(ok)
            }
            "init" -> {
                val ctx = context
                // Arguments are trimmed before they are checked, so an appId of only spaces is
                // rejected as BAD_ARG.
                val appId = (call.argument<String>("appId") ?: "").trim()
                if (ctx == null) {
                    result.error("NO_CONTEXT", "Plugin not attached", null)
                    return
                }
                if (appId.isEmpty()) {
                    result.error("BAD_ARG", "appId required", null)
                    return
                }
                // This probe is separate from the call below so that a missing jar gives
                // MSC_MISSING rather than INIT_FAILED.
                try {
                    Class.forName("com.iflytek.cloud.SpeechUtility")
                } catch (_: ClassNotFoundException) {
                    result.error("MSC_MISSING", "Msc.jar / native libs not on classpath", null)
                    return
                }
                try {
                    val utility = Class.forName("com.iflytek.cloud.SpeechUtility")
                    // Static call with a null receiver. A trimmed appId of " abc " becomes the
                    // parameter string "appid=abc". Any throwable, including a wrapped reflection
                    // error, becomes INIT_FAILED.
                    utility.getMethod("createUtility", Context::class.java, String::class.java)
                        .invoke(null, ctx, "appid=$appId")
                    result.success(true)
                } catch (t: Throwable) {
                    result.error("INIT_FAILED", t.message ?: t.toString(), null)
                }
            }
            "recognizeFromWavPath" -> {
                val ctx = context
                val wavPath = (call.argument<String>("wavPath") ?: "").trim()
                val appLang = (call.argument<String>("appLang") ?: "").trim()
                if (ctx == null) {
                    result.error("NO_CONTEXT", "Plugin not attached", null)
                    return
                }
                if (wavPath.isEmpty()) {
                    result.error("BAD_ARG", "wavPath required", null)
                    return
                }
                try {
                    Class.forName("com.iflytek.cloud.SpeechUtility")
                } catch (_: ClassNotFoundException) {
                    result.error("MSC_MISSING", "Msc.jar / native libs not on classpath", null)
                    return
                }
                val file = File(wavPath)
                // Directories and unreadable paths are rejected before the whole file is read into
                // memory.
                if (!file.isFile || !file.canRead()) {
                    result.error("BAD_FILE", "Cannot read: $wavPath", null)
                    return
                }
                val wavBytes = file.readBytes()
                // A RIFF/WAVE file loses its 44-byte header; anything else is taken as raw PCM.
                val isRiffWave =
                    wavBytes.size >= 12 &&
                        wavBytes[0] == 'R'.code.toByte() &&
                        wavBytes[1] == 'I'.code.toByte() &&
                        wavBytes[2] == 'F'.code.toByte() &&
                        wavBytes[3] == 'F'.code.toByte() &&
                        wavBytes[8] == 'W'.code.toByte() &&
                        wavBytes[9] == 'A'.code.toByte() &&
                        wavBytes[10] == 'V'.code.toByte() &&
                        wavBytes[11] == 'E'.code.toByte()
                // For example, a 1044-byte RIFF/WAVE file yields 1000 PCM bytes, and a RIFF/WAVE
                // file of 44 bytes or fewer yields nothing. A 10-byte file without the RIFF marks
                // is passed on whole.
                val pcm =
                    if (isRiffWave) {
                        if (wavBytes.size <= 44) ByteArray(0) else wavBytes.copyOfRange(44, wavBytes.size)
                    } else {
                        wavBytes
                    }
                // An empty non-RIFF file also ends here, because it passes the isFile check but
                // has no bytes.
                if (pcm.isEmpty()) {
                    result.error("EMPTY_AUDIO", "No PCM after WAV strip", null)
                    return
                }
                // Only the exact strings "zh" and "en" are accepted, so "ZH" or "zh-CN" reply
                // BAD_LANG. This check runs after the file has been read.
                val lang =
                    when (appLang) {
                        "zh" -> "zh_cn"
                        "en" -> "en_us"
                        else -> {
                            result.error("BAD_LANG", "appLang must be zh or en", null)
                            return
                        }
                    }
                // Run recognition off the main thread.
                Thread {
                    try {
                        val text = recognizeAudio(ctx, pcm, lang)
                        // recognizeAudio blocks for up to about 60 s plus the chunk pacing, which
                        // is why it runs on its own thread.
                        mainHandler.post { result.success(text) }
                    } catch (t: Throwable) {
                        mainHandler.post { result.error("ASR_FAILED", t.message ?: t.toString(), null) }
                    }
                }.start()
            }
            "synthesizeToWavPath" -> {
                val ctx = context
                val text = (call.argument<String>("text") ?: "").trim()
                val outPath = (call.argument<String>("outPath") ?: "").trim()
                // A blank or missing voiceName falls back to "xiaoyan". A missing speed falls back
                // to 50 before it goes through Clamp.clamp with 100.
                val voiceName = (call.argument<String>("voiceName") ?: "").trim().ifEmpty { "xiaoyan" }
                val speedPc = Clamp.clamp((call.argument<Int>("speed") ?: 50), 100)
                if (ctx == null) {
                    result.error("NO_CONTEXT", "Plugin not attached", null)
                    return
                }
                // The text and the output path are both required. voiceName and speed never cause
                // a rejection.
                if (text.isEmpty() || outPath.isEmpty()) {
                    result.error("BAD_ARG", "text and outPath required", null)
                    return
                }
                try {
                    Class.forName("com.iflytek.cloud.SpeechUtility")
                } catch (_: ClassNotFoundException) {
                    result.error("MSC_MISSING", "Msc.jar / native libs not on classpath", null)
                    return
                }
                // Unlike recognition, the worker replies with a plain true. The caller reads the
                // audio from outPath.
                Thread {
                    try {
                        synthesizeToFile(ctx, text, voiceName, speedPc, outPath)
                        mainHandler.post { result.success(true) }
                    } catch (t: Throwable) {
                        mainHandler.post { result.error("TTS_FAILED", t.message ?: t.toString(), null) }
                    }
                }.start()
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * Reads a public static field by name. A missing field or a non-String value throws, and
         * that error reaches the caller as ASR_FAILED or TTS_FAILED.
         */
        private fun readConstantField(c: Class<*>, name: String): String {
            return c.getField(name).get(null) as String
        }

        /**
         * Order matters: parameters are set, listening starts, all audio is written, listening
         * stops, and only then does the method wait for the listener. The recognizer is destroyed
         * on every path, including failures.
         */
        private fun recognizeAudio(context: Context, audio: ByteArray, lang: String): String {
            val speechConstantClass = Class.forName("com.iflytek.cloud.SpeechConstant")
            val recognizerClass = Class.forName("com.iflytek.cloud.SpeechRecognizer")
            val listenerClass = Class.forName("com.iflytek.cloud.RecognizerListener")

            // These holders and the lock are shared with the listener proxy, which fills them on
            // the SDK's callback thread.
            val resultHolder = AtomicReference("")
            val errorHolder = AtomicReference<Throwable?>(null)
            val lock = Any()

            val listener = RecognizerListener(resultHolder, lock, errorHolder)
            val listenerProxy = Proxy.newProxyInstance(
                listenerClass.classLoader,
                arrayOf(listenerClass),
                listener,
            )

            val createSpeechRecognizer = recognizerClass.getMethod(
                "createRecognizer",
                Context::class.java,
                listenerClass,
            )
            // The same proxy is passed here and to startListening, so a single listener instance
            // receives every callback.
            val recognizer = createSpeechRecognizer.invoke(null, context, listenerProxy)
                ?: throw IllegalStateException("SpeechRecognizer.createRecognizer returned null")

            return try {
                val setParam =
                    recognizer.javaClass.getMethod("setParameter", String::class.java, String::class.java)
                setParam.invoke(
                    recognizer,
                    readConstantField(speechConstantClass, "ENGINE_TYPE"),
                    readConstantField(speechConstantClass, "TYPE_CLOUD"),
                )
                // The cloud engine is set to return JSON results for the "iat" domain at a sample
                // rate of "16000". The PCM bytes are sent unchanged, so they must already match
                // that rate.
                setParam.invoke(recognizer, readConstantField(speechConstantClass, "RESULT_TYPE"), "json")
                setParam.invoke(recognizer, readConstantField(speechConstantClass, "DOMAIN"), "iat")
                setParam.invoke(recognizer, readConstantField(speechConstantClass, "SAMPLE_RATE"), "16000")
                setParam.invoke(recognizer, readConstantField(speechConstantClass, "LANGUAGE"), lang)
                // The accent is set only for Mandarin, while English uses the SDK default.
                if (lang == "zh_cn") {
                    setParam.invoke(recognizer, readConstantField(speechConstantClass, "ACCENT"), "mandarin")
                }
                // A null or non-Int return is treated as -1, so it counts as a failure.
                val startRc =
                    recognizer.javaClass.getMethod("startListening", listenerClass).invoke(recognizer, listenerProxy)
                        as? Int ?: -1
                if (startRc != 0) throw IllegalStateException("startListening failed code=$startRc")
                val writeAudio =
                    recognizer.javaClass.getMethod("writeAudio", ByteArray::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                var off = 0
                while (off < audio.size) {
                    // Audio is sent in chunks of at most 1280 bytes with a 40 ms sleep after each.
                    // For example, 3000 bytes go out as 1280, 1280 and 440, with about 120 ms of
                    // sleeping.
                    val n = (audio.size - off).coerceAtMost(1280)
                    val wRc = writeAudio.invoke(recognizer, audio, off, n) as? Int ?: -1
                    if (wRc != 0) throw IllegalStateException("writeAudio failed code=$wRc")
                    off += n
                    Thread.sleep(40)
                }
                recognizer.javaClass.getMethod("stopListening").invoke(recognizer)
                // The wait is capped at 60 s, and skipped when the last result or an error came
                // first. On expiry the holders are read anyway, so a missing result surfaces as the
                // empty-text error rather than a timeout.
                synchronized(lock) {
                    // `finished` is checked while holding the same lock the listener was given, so
                    // a finish signalled before this point skips the wait.
                    if (!listener.finished) (lock as java.lang.Object).wait(60_000)
                }
                // An error reported by the listener wins over any partial text already collected.
                errorHolder.get()?.let { throw it }
                val text = resultHolder.get().trim()
                if (text.isEmpty()) throw IllegalStateException("未识别到有效文本")
                text
            } finally {
                // Errors from destroy are swallowed so they cannot replace the returned text or
                // the exception that is already propagating.
                try {
                    recognizer.javaClass.getMethod("destroy").invoke(recognizer)
                } catch (_: Throwable) {
                }
            }
        }

        /**
         * Like recognizeAudio, this method blocks the calling thread and must not run on the main
         * looper. On return, outPath holds a RIFF file.
         */
        @JvmStatic fun synthesizeToFile(
            context: Context,
            text: String,
            voiceName: String,
            speedPc: Int,
            outPath: String,
        ) {
            val speechConstantClass = Class.forName("com.iflytek.cloud.SpeechConstant")
            val synthClass = Class.forName("com.iflytek.cloud.SpeechSynthesizer")
            val listenerClass = Class.forName("com.iflytek.cloud.SynthesizerListener")
            val speechErrorClass = Class.forName("com.iflytek.cloud.SpeechError")

            val errorHolder = AtomicReference<Throwable?>(null)
            val lock = Any()
            // The completion listener sets this flag. It is read both before the wait and
            // afterwards to tell completion apart from a timeout.
            val done = AtomicReference(false)

            val listenerProxy = Proxy.newProxyInstance(
                listenerClass.classLoader,
                arrayOf(listenerClass),
                CompletionListener(done, speechErrorClass, errorHolder, lock),
            )

            val createSynth = synthClass.getMethod("createSynthesizer", Context::class.java, listenerClass)
            val synth =
                createSynth.invoke(null, context, listenerProxy)
                    ?: throw IllegalStateException("SpeechSynthesizer.createSynthesizer returned null")

            try {
                val setParam =
                    synth.javaClass.getMethod("setParameter", String::class.java, String::class.java)
                setParam.invoke(
                    synth,
                    readConstantField(speechConstantClass, "ENGINE_TYPE"),
                    readConstantField(speechConstantClass, "TYPE_CLOUD"),
                )
                setParam.invoke(synth, readConstantField(speechConstantClass, "VOICE_NAME"), voiceName)
                setParam.invoke(synth, readConstantField(speechConstantClass, "SPEED"), speedPc.toString())
                val outFile = File(outPath)
                // Missing parent directories are created before the SDK is asked to write to
                // outPath.
                outFile.parentFile?.let { dir ->
                    if (!dir.exists()) dir.mkdirs()
                }
                val synthToUri = synth.javaClass.getMethod(
                    "synthesizeToUri",
                    String::class.java,
                    String::class.java,
                    listenerClass,
                )
                // A non-zero or non-Int return means synthesis never started, so the method throws
                // before waiting.
                val startRc = synthToUri.invoke(synth, text, outPath, listenerProxy) as? Int ?: -1
                if (startRc != 0) throw IllegalStateException("synthesizeToUri returned $startRc")
                // The wait is capped at 120 s, and skipped when completion or an error came first.
                // The done check below decides whether synthesis actually finished.
                synchronized(lock) {
                    if (!done.get() && errorHolder.get() == null) (lock as java.lang.Object).wait(120_000)
                }
                errorHolder.get()?.let { throw it }

                // Reaching this line without done means the 120 s wait expired with no completion
                // and no error.
                if (!done.get()) throw IllegalStateException("TTS 合成未完成")
                // The SDK can report completion and still leave a missing or empty file, which is
                // also treated as a failure.
                if (!outFile.isFile || outFile.length() == 0L) throw IllegalStateException("TTS 输出文件无效")

                val head = outFile.readBytes()
                val isRiff =
                    head.size >= 12 &&
                        head[0] == 'R'.code.toByte() &&
                        head[1] == 'I'.code.toByte()
                // When the output does not begin with "RI", its bytes are passed through
                // PcmEncoder.encode and the result overwrites the same file.
                if (!isRiff) {
                    val wav = PcmEncoder.encode(head)
                    FileOutputStream(outFile).use { it.write(wav) }
                }
            } finally {
                // The synthesizer is destroyed on every path, and any failure during destroy is
                // ignored.
                try {
                    synth.javaClass.getMethod("destroy").invoke(synth)
                } catch (_: Throwable) {
                }
            }
        }
    }
}

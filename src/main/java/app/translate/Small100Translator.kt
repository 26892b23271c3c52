/*
 * Runs greedy sequence-to-sequence decoding of an ONNX model with onnxruntime. The native library
 * and environment are loaded once, when the object initializes. If that fails, environment stays
 * null, initError keeps the reason, and generate throws with it. A single cached session is reused
 * while the model path stays the same and is replaced when another path is asked for. Each
 * decoding step feeds the full encoder ids and the growing decoder ids to the model and appends
 * the highest-scoring token.
 */
package app.translate

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.util.Log
import java.nio.LongBuffer

object Small100Translator {
    /**
     * Holds "SimpleName: message" of the init failure; it stays null when init succeeds.
     */
    @Volatile @JvmField var initError: String? = null
    val environment: OrtEnvironment? = try {
        try {
            System.loadLibrary("onnxruntime")
            Log.i("Small100Ort", "[small100] preloaded libonnxruntime.so")
        } catch (error: Throwable) {
            // The outer catch below overwrites this value with the wrapper's own text, so
            // initError ends up as "IllegalStateException: onnxruntime native library unavailable:
            // " followed by the original error text.
            initError = "${error::class.java.simpleName}: ${error.message ?: error.toString()}"
            Log.e("Small100Ort", "[small100] failed to preload libonnxruntime.so", error)
            throw IllegalStateException("onnxruntime native library unavailable: $initError")
        }
        OrtEnvironment.getEnvironment().also { Log.i("Small100Ort", "[small100] onnxruntime environment ready") }
    } catch (error: Throwable) {
        initError = "${error::class.java.simpleName}: ${error.message ?: error.toString()}"
        Log.e("Small100Ort", "[small100] failed to init onnxruntime", error)
        null
    }
    /**
     * session and loadedModel are changed only together, inside synchronized(this) in generate;
     * loadedModel records which path the cached session came from.
     */
    @Volatile var session: OrtSession? = null
    @Volatile @JvmField var loadedModel: String? = null

    @Throws(Exception::class)
    fun generate(modelPath: String, inputIds: ArrayList<Int>, decoderIds: ArrayList<Int>, eosId: Int, maxNewTokens: Int): ArrayList<Int> {
        // Only loading or swapping the session is serialized; decoding runs outside the lock.
        val sess = synchronized(this) {
            val env = environment ?: error("onnxruntime environment unavailable: $initError")
            var current = session
            if (current == null || loadedModel != modelPath) {
                // The new session is created before the old one is closed, so if createSession
                // throws, the cached session and loadedModel stay as they were.
                val created = env.createSession(modelPath, OrtSession.SessionOptions())
                session?.close()
                loadedModel = modelPath
                session = created
                Log.i("Small100Ort", "[small100] session loaded model=$modelPath inputs=${created.inputNames} outputs=${created.outputNames}")
                current = created
            }
            current
        }
        val ortEnv = environment ?: error("onnxruntime environment unavailable")
        val encoderInput = inputIds.map { it.toLong() }.toLongArray()
        val currentDecoder = ArrayList(decoderIds.map { it.toLong() })
        val generated = ArrayList<Int>()
        // Greedy decoding: append the highest-scoring token until the end token or the limit.
        repeat(maxNewTokens) {
            val decoderInput = currentDecoder.toLongArray()
            // Both tensors have shape [1, length], a batch of one, and the whole decoder prefix is
            // run again at every step.
            OnnxTensor.createTensor(ortEnv, LongBuffer.wrap(encoderInput), longArrayOf(1, encoderInput.size.toLong())).use { inputTensor ->
                OnnxTensor.createTensor(ortEnv, LongBuffer.wrap(decoderInput), longArrayOf(1, decoderInput.size.toLong())).use { decoderTensor ->
                    sess.run(mapOf("input_ids" to inputTensor, "decoder_input_ids" to decoderTensor)).use { outputs ->
                        @Suppress("UNCHECKED_CAST")
                        val logits = outputs[0].value as Array<Array<FloatArray>>
                        // Logits are indexed [batch][position][vocab], and only the last decoder
                        // position predicts the next token; with one start id, the first step
                        // reads position 0.
                        val lastLogits = logits[0][decoderInput.size - 1]
                        var bestIndex = 0
                        var bestValue = lastLogits[0]
                        // Only a strictly greater score replaces the best, so ties keep the lowest
                        // token index.
                        for (i in 1 until lastLogits.size) if (lastLogits[i] > bestValue) { bestValue = lastLogits[i]; bestIndex = i }
                        val next = bestIndex.toLong()
                        // The end token is not added to the result; the return leaves generate,
                        // and the enclosing use blocks still close the tensors and outputs.
                        if (next == eosId.toLong()) return generated
                        generated += next.toInt()
                        currentDecoder += next
                    }
                }
            }
        }
        // Reached after maxNewTokens steps without the end token; zero or a negative limit returns
        // an empty list without running the model.
        return generated
    }
}

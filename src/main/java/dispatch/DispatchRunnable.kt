package dispatch

import D.N0_2
import D.Q0_2
import D.d1_2
import D.o0_2
import media.AnalyticsEvent
import media.DecoderCounters
import media.Source
import media.Util
import media.VideoRendererEventDispatcher
import media.VideoSize
import media.VideoSizeEvent
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import android.view.Surface
import android.view.View
import imagecompress.CompressHandler
import imagecompress.CompressLog
import imagecompress.CompressSettings
import imagecompress.ExifReader
import imagecompress.FormatRegistry
import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService
import media.MediaPeriodId
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import java.util.concurrent.CountDownLatch
import channel.MethodResult
import camera.F_2
import camera.S_2
import camera.p_2
import camera.q_2
import app.fontlookup.TypefaceCallback
import app.media.ImageWriterHolder
import app.overlay.OverlayTask
import app.overlay.VirtualDisplaySetupTask
import app.audio.SimultaneousAudioPlugin
import app.speech.SpeechRecognizerPlugin
import x.j0_2
import x.m0
import x.r0_2
import x.r_2
import x.u_2
import x.w_2
import x.y0_2

/**
 * Runs one of several small tasks, selected by [kind], on the objects [id] and [obj].
 */
class DispatchRunnable(val id: Any?, val obj: Any?, val kind: Int) : Runnable {

    /**
     * Each branch casts id and obj to the types that kind expects, so a mismatched pair throws
     * ClassCastException; any kind outside 0 to 25 falls through to the else branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                (id as TypefaceCallback).onTypefaceRetrieved(obj as Typeface)
            }
            1 -> {
                val renderer = id as VideoRendererEventDispatcher
                val value = obj as VideoSize
                val listener = renderer.listener
                Util.SDK_INT
                listener.player.listeners.sendEvent(25, VideoSizeEvent(value))
            }
            2 -> {
                val renderer = id as VideoRendererEventDispatcher
                val counters = obj as DecoderCounters
                // Acquire and release the counters' monitor before reporting them.
                synchronized(counters) {
                }
                // Because the empty block waits for any thread holding the counters' monitor, the
                // values reported below include writes completed under that lock.
                val listener = renderer.listener
                Util.SDK_INT
                val collector = listener.player.analyticsCollector
                val eventTime = collector.eventTimeOf(collector.periodQueue.readingPeriod as MediaPeriodId)
                collector.sendEvent(eventTime, 1020, AnalyticsEvent(eventTime, counters, 22))
            }
            3 -> {
                val capturedResult = id as CompressHandler
                val context = obj as Context
                val data = capturedResult.call.arguments as List<*>
                val byteArray = data[0] as ByteArray
                var finalWidth = data[1] as Int
                var finalHeight = data[2] as Int
                val rotateDegrees = data[3] as Int
                val baseRotateDegrees = data[4] as Int
                val rotateEnable = data[5] as Boolean
                val format = data[6] as Int
                val flipHorizontal = data[7] as Boolean
                val quality = data[8] as Int
                // EXIF rotation is read only when rotateEnable is set; an unreadable header falls
                // back to 0, so no extra rotation is applied.
                val exifRotateDegrees = if (rotateEnable) {
                    try {
                        val exif = ExifReader(ByteArrayInputStream(byteArray))
                        exif.rotationDegrees()
                    } catch (e: Exception) {
                        0
                    }
                } else {
                    0
                }
                
                // A quarter turn swaps the output size, e.g. 640x480 becomes 480x640; 0 and 180
                // keep it.
                if (exifRotateDegrees == 90 || exifRotateDegrees == 270) {
                    val temp = finalWidth
                    finalWidth = finalHeight
                    finalHeight = temp
                }
                
                // An unknown format delivers null and returns before any encoding starts.
                val imageFormat = FormatRegistry.formats.get(format)
                if (imageFormat == null) {
                    CompressLog.log("No support format.")
                    capturedResult.reply(null)
                    return
                }
                
                // The sum is not wrapped, e.g. base 90 plus EXIF 270 gives 360.
                val totalRotateDegrees = baseRotateDegrees + exifRotateDegrees
                val baos = ByteArrayOutputStream()
                // Exactly one result is delivered: the encoded bytes on success, null on any
                // exception. The stack trace is printed only when
                // CompressSettings.printStackTraces is true.
                try {
                    imageFormat.compress(context, byteArray, baos, finalWidth, finalHeight, rotateDegrees, totalRotateDegrees, flipHorizontal, quality)
                    capturedResult.reply(baos.toByteArray())
                } catch (e: Exception) {
                    if (CompressSettings.printStackTraces) {
                        e.printStackTrace()
                    }
                    capturedResult.reply(null)
                } finally {
                    baos.close()
                }
            }
            4 -> {
                (id as MethodResult?)?.success(obj)
            }
            5 -> {
                val activeList = id as q.o_2
                val result = obj as TotalCaptureResult
                // Matches are gathered first and removed after the loop, so the set is never
                // changed while it is being iterated.
                val completedSet = HashSet<p_2>()
                for (element in (activeList.b as java.util.HashSet<p_2>)) {
                    if (element.a(result)) {
                        completedSet.add(element)
                    }
                }
                if (!completedSet.isEmpty()) {
                    (activeList.b as java.util.HashSet<p_2>).removeAll(completedSet)
                }
            }
            6 -> {
                val camera = id as F_2
                val key = obj as String
                camera.v("Use case $key INACTIVE", null)
                val useCases = camera.a.c as LinkedHashMap<String, d1_2>
                // Clearing f drops the entry only when its e flag is also false; camera.L() runs
                // whether or not the key was present.
                if (useCases.containsKey(key)) {
                    val useCase = useCases[key]!!
                    useCase.f = false
                    if (useCase.e) {} else {
                        useCases.remove(key)
                    }
                }
                camera.L()
            }
            7 -> {
                (id as N0_2).a(obj as Q0_2)
            }
            8 -> {
                val surface = id as Surface
                val surfaceTexture = obj as SurfaceTexture
                // The surface is released before the texture it was created from.
                surface.release()
                surfaceTexture.release()
            }
            9 -> {
                (id as q_2).B(obj as S_2)
            }
            10 -> {
                val executor = id as Y1.a_2
                val completer = obj as g0.i_2
                // Only r.a_2 is caught; both the executor and the completer then receive the same
                // error. Other exceptions leave the completer uncompleted.
                try {
                    val cameraIds = (executor.u as r.q_2).c()
                    val latestProfiles = ArrayList<r_2>(cameraIds.size)
                    for (cameraId in cameraIds) {
                        // Each profile holds a one-element list containing just the camera id.
                        val cameraCharacteristics = arrayListOf(cameraId)
                        latestProfiles.add(r_2(cameraCharacteristics, null))
                    }
                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: " + latestProfiles.joinToString())
                    executor.e(latestProfiles, null)
                    completer.b(latestProfiles)
                } catch (e: r.a_2) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
                    val refreshError = u_2(e)
                    executor.e(null, refreshError)
                    completer.c(refreshError)
                }
            }
            11 -> {
                val imageReaderHolder = id as r0_2
                val plugin = obj as ImageWriterHolder
                // The flag is cleared before the writer is closed; a null writer is skipped.
                imageReaderHolder.a()
                plugin.writing.set(false)
                plugin.writer?.close()
            }
            12 -> {
                (id as MethodResult).success(obj as Map<String, Int>)
            }
            13 -> {
                val service = id as ScreenTranslateOverlayService
                val file = obj as File?
                ScreenTranslateOverlayService.running
                // Overlays are removed and the FAB hidden before the capture result is examined;
                // the FAB is shown again only when no file was produced.
                service.removeOverlays(false)
                val savedFab = service.fabLayout
                if (savedFab != null) {
                    savedFab!!.setVisibility(View.GONE)
                }
                
                val imagePath = file?.absolutePath
                val source = "ScreenTranslateSvc"
                if (imagePath != null) {
                    val logMsg = "runCapture: success path=$imagePath"
                    android.util.Log.d(
                        source,
                        "\u001b[1;96m[SVC]\u001b[0m $logMsg"
                    )
                    // Any earlier cache is replaced, not merged.
                    service.translationCache = hashMapOf(
                        "path" to imagePath,
                        "sourceLang" to service.sourceLang,
                        "targetLang" to service.targetLang
                    )
                    // Attaching is posted to the main handler only when no capture session exists.
                    if (service.captureSession == null) {
                        android.util.Log.d(
                            source,
                            "\u001b[1;96m[SVC]\u001b[0m ${"showTranslationFlutterOverlay: schedule attach"}"
                        )
                        service.mainHandler.post(OverlayTask(service, 1, 0.toByte()))
                    }
                } else {
                    android.util.Log.w(
                        source,
                        "\u001b[1;91m!!\u001b[0m \u001b[1;96m[SVC]\u001b[0m ${"runCapture: capture returned null (see StCapture tag for detail)"}"
                    )
                    val restoredFab = service.fabLayout
                    if (restoredFab != null) {
                        restoredFab!!.setVisibility(View.VISIBLE)
                    }
                }
            }
            14 -> {
                val service = id as ScreenTranslateOverlayService
                val message = obj as String
                ScreenTranslateOverlayService.running
                service.showToast(message)
            }
            15 -> {
                val task = id as VirtualDisplaySetupTask
                val latch = obj as CountDownLatch
                // countDown runs in finally, so a thread waiting on the latch is released even if
                // the task throws.
                try {
                    task.run()
                } finally {
                    latch.countDown()
                }
            }
            16 -> {
                val runnable = id as D.a_2
                val latch = obj as CountDownLatch
                try {
                    // countDown runs in finally, so a thread waiting on the latch is released even
                    // if the runnable throws.
                    runnable.run()
                } finally {
                    latch.countDown()
                }
            }
            17 -> {
                val playbackPlugin = id as SimultaneousAudioPlugin
                val pcmData = obj as ByteArray
                val sender = playbackPlugin.sender
                // With no sender, the PCM chunk is dropped.
                if (sender != null) {
                    sender.send(pcmData)
                }
            }
            18 -> {
                val mResult = id as MethodResult
                val throwable = obj as Throwable
                // A throwable without a message is reported by its toString().
                val errorMessage = throwable.message ?: throwable.toString()
                mResult.error("AUDIO_PLAYBACK", errorMessage, null)
            }
            19 -> {
                (id as MethodResult).success(obj as ArrayList<Map<String, Any>>)
            }
            20 -> {
                val speechPlugin = id as SpeechRecognizerPlugin
                val payload = obj
                val sender = speechPlugin.eventSink
                if (sender != null) {
                    sender.send(payload)
                }
            }
            21 -> {
                (id as MethodResult).success(obj as Serializable)
            }
            22 -> {
                val source = id as Source
                val listener = obj as o0_2
                listener.d(source)
            }
            23 -> {
                val cameraXCore = id as w_2
                val callback = obj as g0.i_2
                val g = cameraXCore.g
                val lifecycleOwner = g.b
                // All four collections and the counter g are reset under the same lock, so no
                // other holder of that lock sees a partial reset.
                synchronized(lifecycleOwner.a) {
                    lifecycleOwner.c.clear()
                    lifecycleOwner.d.clear()
                    lifecycleOwner.f.clear()
                    lifecycleOwner.e.clear()
                    lifecycleOwner.g = 0
                }
                g.j.d()
                if (cameraXCore.f != null) {
                    val executor = cameraXCore.d
                    // The executor is shut down under its own lock and only once; the thread f is
                    // then quit, and the callback completes with null on every path.
                    if (executor is x.p_2) {
                        val thread = executor as x.p_2
                        synchronized(thread.a) {
                            if (!thread.b.isShutdown) {
                                thread.b.shutdown()
                            }
                        }
                    }
                    cameraXCore.f!!.quit()
                }
                callback.b(null)
            }
            24 -> {
                val holder = id as r0_2
                val holder2 = obj as r0_2?
                holder.a()
                // The second holder is optional; the first is always cleaned up.
                if (holder2 != null) {
                    holder2.a()
                }
            }
            25 -> {
                val imageAnalyzer = id as j0_2
                val listener = obj as o0_2
                listener.d(imageAnalyzer)
            }
            else -> {
                val dispatchRunnablePayloadHolder = id as m0
                val dispatchRunnableParam = obj as y0_2
                dispatchRunnablePayloadHolder.b(dispatchRunnableParam)
            }
        }
    }
}

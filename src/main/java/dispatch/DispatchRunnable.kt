/*
 * Runs one unit of work chosen by an integer kind, casting the two untyped slots id and obj to
 * whatever types that branch needs. The branches deliver results to method-channel results and
 * callbacks, forward video size and decoder counters to player listeners and analytics, compress
 * images, and manage camera use cases, surfaces, capture requests and shutdown. Others handle
 * screen-translation captures, toasts, audio and speech forwarding, and latch-guarded tasks. No
 * state carries over between runs. If id or obj has the wrong type for its kind, the cast throws
 * instead of being skipped.
 */
package dispatch

import media.AnalyticsEvent
import media.DecoderCounters
import media.Source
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
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import java.util.concurrent.CountDownLatch
import channel.MethodResult
import app.fontlookup.TypefaceCallback
import camerax.Analyzer
import camerax.CallbackValue
import camerax.Camera2Camera
import camerax.CameraAccessExceptionCompat
import camerax.CameraListException
import camerax.CameraPresenceSource
import camerax.CameraProfile
import camerax.CameraTask
import camerax.CameraThreadExecutor
import camerax.CameraXInstance
import camerax.CaptureController
import camerax.CaptureRequest
import camerax.CaptureResultListener
import camerax.CaptureResultListeners
import camerax.Completer
import camerax.DeferrableSurface
import camerax.HeldValue
import camerax.SourceListener
import camerax.UseCaseAttachInfo
import camerax.ValueCallback
import camerax.ValueHolder
import app.media.ImageWriterHolder
import app.overlay.OverlayTask
import app.overlay.VirtualDisplaySetupTask
import app.audio.SimultaneousAudioPlugin
import app.speech.SpeechRecognizerPlugin

/**
 * Runs one of several small tasks, selected by [kind], on the objects [id] and [obj].
 */
class DispatchRunnable(val id: Any?, val obj: Any?, val kind: Int) : Runnable {

    /**
     * Dispatches on kind with no fall-through. Any kind outside 0 to 25 reaches the else branch,
     * so an unknown kind still casts id and obj rather than doing nothing.
     */
    override fun run() {
        when (kind) {
            // Kind 0 hands the retrieved Typeface to its callback as is.
            0 -> {
                (id as TypefaceCallback).onTypefaceRetrieved(obj as Typeface)
            }
            // Kind 1 wraps the new video size and sends it through the player's listener set under
            // the fixed event code 25.
            1 -> {
                val renderer = id as VideoRendererEventDispatcher
                val value = obj as VideoSize
                val listener = renderer.listener
                listener.player.listeners.sendEvent(25, VideoSizeEvent(value))
            }
            // Kind 2 reports decoder counters to the player's analytics collector.
            2 -> {
                val renderer = id as VideoRendererEventDispatcher
                val counters = obj as DecoderCounters
                // Acquire and release the counters' monitor before reporting them.
                synchronized(counters) {
                }
                val listener = renderer.listener
                val collector = listener.player.analyticsCollector
                // The event time is computed from the period currently being read, and that one
                // value is used both as the send argument and inside the AnalyticsEvent.
                val eventTime = collector.eventTimeOf(collector.periodQueue.readingPeriod)
                collector.sendEvent(eventTime, 1020, AnalyticsEvent(eventTime, counters, 22))
            }
            // Kind 3 compresses an image using the channel call's argument list, read by position
            // as bytes, width, height, rotation, base rotation, rotate flag, format id, flip flag
            // and quality, so the sender must use the same order.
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
                // Exif rotation is read only when rotation is enabled, and a header that cannot be
                // parsed counts as 0 instead of failing the call.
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
                
                // A quarter turn swaps the target size, so a 1080x1920 request with Exif 90
                // becomes 1920x1080, while 0 and 180 keep the order.
                if (exifRotateDegrees == 90 || exifRotateDegrees == 270) {
                    val temp = finalWidth
                    finalWidth = finalHeight
                    finalHeight = temp
                }
                
                // An unregistered format id replies null and returns at once, so no compression is
                // attempted.
                val imageFormat = FormatRegistry.formats.get(format)
                if (imageFormat == null) {
                    CompressLog.log("No support format.")
                    capturedResult.reply(null)
                    return
                }
                
                // The sum is not wrapped into 0 to 359, so base 90 plus Exif 270 passes 360. The
                // caller's rotateDegrees is passed separately from this total.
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
                    // The stream is closed after whichever reply was sent, on both the success and
                    // the failure path.
                    baos.close()
                }
            }
            // Kind 4 accepts a null id, in which case success is not called at all.
            4 -> {
                (id as MethodResult?)?.success(obj)
            }
            // Kind 5 offers the capture result to each waiting listener. Those that return true
            // are collected and removed only after the loop, so the waiting collection is not
            // changed while it is being iterated.
            5 -> {
                val activeList = id as CaptureResultListeners
                val result = obj as TotalCaptureResult
                val completedSet = HashSet<CaptureResultListener>()
                for (element in activeList.waiting) {
                    if (element.onCaptureResult(result)) {
                        completedSet.add(element)
                    }
                }
                if (!completedSet.isEmpty()) {
                    activeList.waiting.removeAll(completedSet)
                }
            }
            // Kind 6 marks the use case named by obj as inactive and logs it.
            6 -> {
                val camera = id as Camera2Camera
                val key = obj as String
                camera.log("Use case $key INACTIVE", null)
                val useCases = camera.state.useCases
                // Clearing active drops the entry only when attached is also false;
                // reapplyUseCases runs whether or not the key was present.
                if (useCases.containsKey(key)) {
                    val useCase = useCases[key]!!
                    useCase.active = false
                    if (useCase.attached) {} else {
                        useCases.remove(key)
                    }
                }
                camera.reapplyUseCases()
            }
            // Kind 7 passes the value to its callback.
            7 -> {
                (id as ValueCallback).onValue(obj as CallbackValue)
            }
            // Kind 8 releases the surface before the SurfaceTexture it was drawn from.
            8 -> {
                val surface = id as Surface
                val surfaceTexture = obj as SurfaceTexture
                surface.release()
                surfaceTexture.release()
            }
            // Kind 9 submits the capture request to the controller.
            9 -> {
                (id as CaptureController).submit(obj as CaptureRequest)
            }
            // Kind 10 rebuilds the camera profile list from the manager's camera ids, publishing
            // it to the presence source first and to the completer second.
            10 -> {
                val executor = id as CameraPresenceSource
                val completer = obj as Completer
                // Only CameraAccessExceptionCompat is caught; both the executor and the completer
                // then receive the same error. Other exceptions leave the completer uncompleted.
                try {
                    val cameraIds = executor.cameraManager.getCameraIdList()
                    val latestProfiles = ArrayList<CameraProfile>(cameraIds.size)
                    // Each profile holds a one-element list with its camera id and a null second
                    // argument. An empty id list yields an empty profile list, which is still
                    // published and set.
                    for (cameraId in cameraIds) {
                        val cameraCharacteristics = arrayListOf(cameraId)
                        latestProfiles.add(CameraProfile(cameraCharacteristics, null))
                    }
                    Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: " + latestProfiles.joinToString())
                    executor.update(latestProfiles, null)
                    completer.set(latestProfiles)
                } catch (e: CameraAccessExceptionCompat) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
                    val refreshError = CameraListException(e)
                    executor.update(null, refreshError)
                    completer.setException(refreshError)
                }
            }
            // Kind 11 closes the surface holder, clears the writing flag, then closes the writer
            // only if one exists.
            11 -> {
                val imageReaderHolder = id as DeferrableSurface
                val plugin = obj as ImageWriterHolder
                imageReaderHolder.close()
                plugin.writing.set(false)
                plugin.writer?.close()
            }
            // Kind 12 delivers a map of String to Int as the success value.
            12 -> {
                (id as MethodResult).success(obj as Map<String, Int>)
            }
            // Kind 13 handles a screen capture outcome. It first removes overlays and hides the
            // floating button; a null file means the capture failed.
            13 -> {
                val service = id as ScreenTranslateOverlayService
                val file = obj as File?
                ScreenTranslateOverlayService.running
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
                    // On success the cache is replaced with the image path and the service's
                    // current source and target languages.
                    service.translationCache = hashMapOf(
                        "path" to imagePath,
                        "sourceLang" to service.sourceLang,
                        "targetLang" to service.targetLang
                    )
                    // Attachment is posted to the main handler only when no overlay engine exists
                    // yet; with an engine present, only the cache is updated.
                    if (service.overlayEngine == null) {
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
                    // On failure the floating button hidden above is shown again, so it does not
                    // stay gone.
                    val restoredFab = service.fabLayout
                    if (restoredFab != null) {
                        restoredFab!!.setVisibility(View.VISIBLE)
                    }
                }
            }
            // Kind 14 shows the string from obj as a toast from the service.
            14 -> {
                val service = id as ScreenTranslateOverlayService
                val message = obj as String
                ScreenTranslateOverlayService.running
                service.showToast(message)
            }
            // Kind 15 runs the setup task and counts the latch down in finally, so a thread
            // waiting on the latch is released even if the task throws.
            15 -> {
                val task = id as VirtualDisplaySetupTask
                val latch = obj as CountDownLatch
                try {
                    task.run()
                } finally {
                    latch.countDown()
                }
            }
            // Kind 16 applies the same run-then-count-down pattern to a camera task.
            16 -> {
                val runnable = id as CameraTask
                val latch = obj as CountDownLatch
                try {
                    runnable.run()
                } finally {
                    latch.countDown()
                }
            }
            // Kind 17 forwards the PCM bytes to the plugin's sender. When no sender is set, the
            // data is dropped without error.
            17 -> {
                val playbackPlugin = id as SimultaneousAudioPlugin
                val pcmData = obj as ByteArray
                val sender = playbackPlugin.sender
                if (sender != null) {
                    sender.send(pcmData)
                }
            }
            // Kind 18 reports the throwable under the code AUDIO_PLAYBACK.
            18 -> {
                val mResult = id as MethodResult
                val throwable = obj as Throwable
                // A throwable with a null message falls back to its toString, so the error message
                // is never null.
                val errorMessage = throwable.message ?: throwable.toString()
                mResult.error("AUDIO_PLAYBACK", errorMessage, null)
            }
            // Kind 19 delivers a list of maps as the success value.
            19 -> {
                (id as MethodResult).success(obj as ArrayList<Map<String, Any>>)
            }
            // Kind 20 forwards the payload, which is not cast to any type, to the event sink, and
            // drops it if no sink is set.
            20 -> {
                val speechPlugin = id as SpeechRecognizerPlugin
                val payload = obj
                val sender = speechPlugin.eventSink
                if (sender != null) {
                    sender.send(payload)
                }
            }
            // Kind 21 delivers a Serializable success value.
            21 -> {
                (id as MethodResult).success(obj as Serializable)
            }
            // Kind 22 passes the source object to the listener's onSource; kind 25 uses the same
            // call with an Analyzer.
            22 -> {
                val source = id as Source
                val listener = obj as SourceListener
                listener.onSource(source)
            }
            // Kind 23 shuts down the CameraX instance. It resets the factory's repository, shuts
            // down the coordinator, and stops the executor and scheduler thread only if a
            // scheduler thread exists.
            23 -> {
                val cameraXCore = id as CameraXInstance
                val callback = obj as Completer
                val g = cameraXCore.factory
                val lifecycleOwner = g.repository
                // All four collections and the counter are reset under the same lock, so no
                // other holder of that lock sees a partial reset.
                synchronized(lifecycleOwner.lock) {
                    lifecycleOwner.camerasById.clear()
                    lifecycleOwner.releasingCameras.clear()
                    lifecycleOwner.cameraStates.clear()
                    lifecycleOwner.pendingCameras.clear()
                    lifecycleOwner.count = 0
                }
                g.coordinator.shutdown()
                if (cameraXCore.schedulerThread != null) {
                    val executor = cameraXCore.executor
                    // The executor is shut down under its own lock and only once; the scheduler
                    // thread is then quit, and the callback completes with null on every path.
                    if (executor is CameraThreadExecutor) {
                        synchronized(executor.lock) {
                            if (!executor.executor.isShutdown) {
                                executor.executor.shutdown()
                            }
                        }
                    }
                    cameraXCore.schedulerThread!!.quit()
                }
                callback.set(null)
            }
            // Kind 24 always closes the first surface and closes the second only when it is
            // non-null.
            24 -> {
                val holder = id as DeferrableSurface
                val holder2 = obj as DeferrableSurface?
                holder.close()
                if (holder2 != null) {
                    holder2.close()
                }
            }
            25 -> {
                val imageAnalyzer = id as Analyzer
                val listener = obj as SourceListener
                listener.onSource(imageAnalyzer)
            }
            else -> {
                // The fallback branch stores the held value into the holder.
                val dispatchRunnablePayloadHolder = id as ValueHolder
                val dispatchRunnableParam = obj as HeldValue
                dispatchRunnablePayloadHolder.set(dispatchRunnableParam)
            }
        }
    }
}

/*
 * Captures a single screen frame from a MediaProjection into a JPEG in the app cache directory.
 * captureToFile runs on a background thread and posts its display setup to the main thread. It
 * then waits on latches that the setup and frame handling count down. acquireFrame takes one image
 * at a time and hands it to a single-thread executor, while saveFrame decodes, filters, downscales
 * and writes it; per-capture progress travels between them in shared atomics. Separately,
 * obtainProjection builds the projection from stored consent data, and ensureVirtualDisplay keeps
 * one cached ImageReader and VirtualDisplay in fields guarded by lock.
 */
package app.overlay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.WindowManager
import app.startup.OverlayInitTask
import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.roundToInt

/** Screen capture through a MediaProjection into a VirtualDisplay backed by an ImageReader. */
object ScreenCapture {
    private const val TAG = "StCapture"

    // Coloured logcat prefixes for debug and warning lines.
    private const val DEBUG_PREFIX = "\u001b[1;38;5;208m[CAP]\u001b[0m "
    private const val WARN_PREFIX = "\u001b[1;91m!!\u001b[0m \u001b[1;38;5;208m[CAP]\u001b[0m "

    /**
     * projectionIntent and resultCode together form the consent that hasConsent checks and
     * obtainProjection passes to getMediaProjection; volatile makes a write on one thread visible
     * to the capture thread.
     */
    @Volatile
    var projectionIntent: Intent? = null

    @Volatile
    var resultCode: Int = 0

    @Volatile
    var listener: ((Any?) -> Any?)? = null

    /**
     * The cached reader, display, projection and size fields are read and written under lock in
     * ensureVirtualDisplay and releaseVirtualDisplay; a request matching all of them reuses the
     * reader.
     */
    var mediaProjection: MediaProjection? = null
    var imageReader: ImageReader? = null
    var virtualDisplay: VirtualDisplay? = null
    var displayWidth = 0
    var displayHeight = 0
    var displayDensity = 0

    @JvmField var current: CountDownLatch? = null
    @JvmField var mode = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR
    /**
     * Holds the live projection. obtainProjection reuses it, and ensureVirtualDisplay compares
     * against it before committing, so a projection replaced or cleared mid-creation makes the new
     * display get dropped.
     */
    val projectionRef = AtomicReference<MediaProjection?>()

    val mainHandler = Handler(Looper.getMainLooper())
    val lock = Any()
    /**
     * With a single thread, frames handed over by acquireFrame are processed one at a time and off
     * the main thread.
     */
    val captureExecutor = Executors.newSingleThreadExecutor()

    val stateLock = Any()
    val capturing = AtomicBoolean(false)

    /**
     * Returns the saved JPEG, or null after two failed attempts. Each attempt builds fresh latches
     * and atomics, so nothing carries over from a failed attempt.
     */
    @JvmStatic fun captureToFile(context: Context): File? {
        // Setup runs on the main thread, so blocking the main thread on its latches would never
        // finish; the call is refused instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, WARN_PREFIX + "captureScreenToFile: must be called from a background thread")
            return null
        }
        val maxAttempts = 2
        for (attempt in 0 until maxAttempts) {
            val appContext = context.applicationContext
            val resultFile = AtomicReference<File?>()
            val setupLatch = CountDownLatch(1)
            val completionLatch = CountDownLatch(1)
            val captureImageReaderRef = AtomicReference<ImageReader?>()
            val captureVirtualDisplayRef = AtomicReference<VirtualDisplay?>()
            val preArmReaderRef = AtomicReference<ImageReader?>()
            val setupError = AtomicReference<Exception?>()
            val saved = AtomicBoolean(false)
            val evalAttempts = AtomicInteger(0)
            val acquireBusy = AtomicBoolean(false)
            // RunAndCountDownTask counts this down in a finally block, so it opens once the setup
            // task has run, even if it threw.
            val postLatch = CountDownLatch(1)

            mainHandler.post(
                RunAndCountDownTask(
                    VirtualDisplaySetupTask(
                        appContext,
                        completionLatch,
                        captureImageReaderRef,
                        captureVirtualDisplayRef,
                        preArmReaderRef,
                        resultFile,
                        saved,
                        evalAttempts,
                        acquireBusy,
                        setupLatch,
                        setupError,
                    ),
                    postLatch,
                ),
            )

            val file: File?
            if (!postLatch.await(10L, TimeUnit.SECONDS)) {
                Log.w(TAG, WARN_PREFIX + "capture: main post timeout")
                // Every branch releases with getAndSet(null), so each reader and display reference
                // is handed to release at most once.
                releaseCapture(
                    captureImageReaderRef.getAndSet(null),
                    captureVirtualDisplayRef.getAndSet(null),
                    preArmReaderRef.getAndSet(null),
                )
                file = null
            } else if (!setupLatch.await(10L, TimeUnit.SECONDS)) {
                Log.w(TAG, WARN_PREFIX + "capture: arm latch timeout")
                releaseCapture(
                    captureImageReaderRef.getAndSet(null),
                    captureVirtualDisplayRef.getAndSet(null),
                    preArmReaderRef.getAndSet(null),
                )
                file = null
            } else if (setupError.get() != null) {
                releaseCapture(
                    captureImageReaderRef.getAndSet(null),
                    captureVirtualDisplayRef.getAndSet(null),
                    preArmReaderRef.getAndSet(null),
                )
                file = null
            } else if (!completionLatch.await(10L, TimeUnit.SECONDS)) {
                Log.w(TAG, WARN_PREFIX + "awaitFrame: timeout 8s")
                // Setting saved makes later acquireFrame and saveFrame calls return early; the
                // listener is removed on the main thread before the short pause and release.
                saved.set(true)
                captureImageReaderRef.get()?.let { r ->
                    mainHandler.post(RemoveOnFrame(r))
                }
                Thread.sleep(30)
                releaseCapture(
                    captureImageReaderRef.getAndSet(null),
                    captureVirtualDisplayRef.getAndSet(null),
                    preArmReaderRef.getAndSet(null),
                )
                // saveFrame stores the file before checking saved, so a frame written just after
                // the timeout is still returned here.
                file = resultFile.get()
            } else {
                releaseCapture(
                    captureImageReaderRef.getAndSet(null),
                    captureVirtualDisplayRef.getAndSet(null),
                    preArmReaderRef.getAndSet(null),
                )
                file = resultFile.get()
            }
            if (file != null) {
                return file
            }
            // Only the first failure is followed by an 80 ms pause; after the second, the loop
            // ends and null is returned.
            if (attempt == 0) {
                Log.w(TAG, WARN_PREFIX + "capture: first attempt failed, retry with a fresh VirtualDisplay")
                Thread.sleep(80)
            }
        }
        return null
    }

    /**
     * Detaches the frame listener; any throw, such as from an already closed reader, is ignored.
     */
    private class RemoveOnFrame(private val r: ImageReader) : Runnable {
        override fun run() {
            try {
                r.setOnImageAvailableListener(null, null)
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Each step has its own try, so a failure in one still lets the later listener removal,
     * display release and closes run.
     */
    private class ReleaseCaptureTask(
        private val r: ImageReader?,
        private val pre: ImageReader?,
        private val vd: VirtualDisplay?,
    ) : Runnable {
        override fun run() {
            try {
                r?.setOnImageAvailableListener(null, null)
            } catch (_: Throwable) {
            }
            try {
                vd?.release()
            } catch (_: Throwable) {
            }
            try {
                pre?.setOnImageAvailableListener(null, null)
            } catch (_: Throwable) {
            }
            try { r?.close() } catch (_: Throwable) { }
            try { pre?.close() } catch (_: Throwable) { }
        }
    }

    /**
     * Clear frame listeners, release VirtualDisplay, then close ImageReaders on the main thread.
     */
    fun releaseCapture(r: ImageReader?, vd: VirtualDisplay?, pre: ImageReader?) {
        // With neither a capture reader nor a display there is nothing to release.
        if (r == null && vd == null) return
        val task = ReleaseCaptureTask(r, pre, vd)
        // Off the main thread, the task is posted and the caller waits up to 5 s; on timeout it
        // returns without knowing whether release ran.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val done = CountDownLatch(1)
            mainHandler.post(RunAndCountDownTask(task, done))
            done.await(5L, TimeUnit.SECONDS)
        } else {
            task.run()
        }
    }

    /**
     * Turns one image into the capture result. It counts attempts and gives up after 32, skips
     * blank frames among the first 16, and writes a downscaled JPEG at quality 92. Only the first
     * caller to set saved counts completionLatch down.
     */
    fun saveFrame(
        context: Context,
        imageReader: ImageReader,
        image: Image,
        resultFile: AtomicReference<File?>,
        completionLatch: CountDownLatch,
        saved: AtomicBoolean,
        evalAttempts: AtomicInteger,
        phase: String,
    ) {
        // Once a file exists or saved was set by a timeout or give-up, further frames are ignored.
        if (saved.get() || resultFile.get() != null) {
            return
        }
        try {
            val n = evalAttempts.incrementAndGet()
            // The 33rd call ends the capture without a file; compareAndSet lets only one caller
            // remove the listener and open completionLatch, so captureToFile sees a null
            // resultFile.
            if (n > 32) {
                if (saved.compareAndSet(false, true)) {
                    mainHandler.post(RemoveOnFrame(imageReader))
                    Log.w(TAG, WARN_PREFIX + "awaitFrame: max attempts 32 source=$phase")
                    completionLatch.countDown()
                }
                return
            }

            val decoded = imageToBitmap(image)
            val bitmap0 = decoded.first
            val status = decoded.second

            // A decode failure still uses up one of the 32 attempts but does not end the capture.
            if (bitmap0 == null) {
                Log.d(TAG, DEBUG_PREFIX + "awaitFrame: decode skip $status attempt=$n source=$phase")
                return
            }

            // Skip frames that are uniformly black or transparent on a sampled grid.
            if (n <= 16) {
                val cols = 12
                val rows = 12
                var total = 0
                var nearBlack = 0
                var uniform = true
                // Sampling steps give about a 12 by 12 grid: 1080x2400 gives steps 90 and 200,
                // which is 144 samples. Sizes that do not divide evenly add a row or column, and
                // bitmaps under 12 pixels across are sampled at every pixel.
                val sx = max(1, bitmap0.width / cols)
                val sy = max(1, bitmap0.height / rows)
                val ref = bitmap0.getPixel(0, 0)
                for (y in 0 until bitmap0.height step sy) {
                    for (x in 0 until bitmap0.width step sx) {
                        val p = bitmap0.getPixel(x, y)
                        total++
                        if (p != ref) uniform = false
                        // Channels come from the packed ARGB int; a sample counts as near black if
                        // alpha is at most 2 or each colour channel is at most 3.
                        val r = (p shr 16) and 255
                        val g = (p shr 8) and 255
                        val b = p and 255
                        val a = (p ushr 24) and 255
                        if (a <= 2 ||
                            (
                                r <= 3 &&
                                    g <= 3 &&
                                    b <= 3
                                )
                        ) {
                            nearBlack++
                        }
                    }
                }
                // A frame is empty only if every sample is near black and equal to the top-left
                // pixel, so a dark frame with any variation is kept.
                val isLikelyEmpty = total > 0 &&
                    nearBlack == total &&
                    uniform
                if (isLikelyEmpty) {
                    Log.d(TAG, DEBUG_PREFIX + "awaitFrame: empty bitmap attempt=$n source=$phase")
                    // A discarded frame's bitmap is recycled here because nothing else refers to
                    // it.
                    bitmap0.recycle()
                    return
                }
            }

            val outScaled = downscaleBitmap(bitmap0)

            val file = File(
                context.cacheDir,
                "screen_translate_" + System.currentTimeMillis() + ".jpg",
            )
            FileOutputStream(file).use { out ->
                outScaled.compress(
                    Bitmap.CompressFormat.JPEG,
                    92,
                    out,
                )
            }
            // outScaled is either bitmap0 itself or a scaled copy (downscaleBitmap has then
            // recycled bitmap0), so this one call frees the decoded pixels either way.
            outScaled.recycle()
            // The file is stored before the compareAndSet, so it is kept even if saved was already
            // set by a timeout.
            resultFile.set(file)
            if (saved.compareAndSet(false, true)) {
                mainHandler.post(RemoveOnFrame(imageReader))
                Log.d(TAG, DEBUG_PREFIX + "awaitFrame: saved ${file.absolutePath} attempts=$n source=$phase")
                completionLatch.countDown()
            }
        } catch (e: Exception) {
            Log.w(TAG, WARN_PREFIX + "awaitFrame: process failed source=$phase", e)
        }
    }

    /**
     * Pulls the newest image from the reader and queues it for saving. acquireBusy keeps at most
     * one image in flight. It is passed on to the queued task, and here it is cleared only when no
     * image is taken or acquisition fails.
     */
    fun acquireFrame(
        context: Context,
        imageReader: ImageReader,
        resultFile: AtomicReference<File?>,
        completionLatch: CountDownLatch,
        saved: AtomicBoolean,
        evalAttempts: AtomicInteger,
        acquireBusy: AtomicBoolean,
        phase: String,
    ) {
        if (saved.get() || resultFile.get() != null) {
            return
        }
        if (!acquireBusy.compareAndSet(false, true)) {
            return
        }
        val image = try {
            imageReader.acquireLatestImage()
        } catch (e: IllegalStateException) {
            acquireBusy.set(false)
            Log.w(TAG, WARN_PREFIX + "awaitFrame: acquireLatestImage failed source=$phase", e)
            return
        }
        if (image != null) {
            captureExecutor.execute(
                SaveCaptureTask(
                    context,
                    imageReader,
                    image,
                    resultFile,
                    completionLatch,
                    saved,
                    evalAttempts,
                    phase,
                    acquireBusy,
                ),
            )
        } else {
            acquireBusy.set(false)
        }
    }

    /**
     * The finally block wakes the waiting thread even if the body throws; the exception still
     * propagates after the count-down.
     */
    private class RunAndCountDownTask(
        private val body: Runnable,
        private val done: CountDownLatch,
    ) : Runnable {
        override fun run() {
            try {
                body.run()
            } finally {
                done.countDown()
            }
        }
    }

    /**
     * Returns width, height and densityDpi of the default display, or null if there is none or its
     * size is not positive. On API 30+ it uses the maximum window bounds of a display context;
     * otherwise, or if that fails, it uses getRealMetrics.
     */
    fun getScreenSize(context: Context): Triple<Int, Int, Int>? {
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = dm.getDisplay(Display.DEFAULT_DISPLAY) ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val dctx = context.createDisplayContext(display)
                val wm = dctx.getSystemService(WindowManager::class.java) ?: return null
                val b = wm.maximumWindowMetrics.bounds
                val ww = b.width()
                val hh = b.height()
                val dens = dctx.resources.configuration.densityDpi
                // A non-positive bound falls through to the getRealMetrics path rather than
                // returning.
                if (ww > 0 && hh > 0) return Triple(ww, hh, dens)
            } catch (_: Exception) {
                // fall through
            }
        }
        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        // On API 29+ the density is taken from a display context configuration, falling back to
        // the metrics value if that throws.
        val density = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val dctx2 = context.createDisplayContext(display)
                dctx2.resources.configuration.densityDpi
            } catch (_: Exception) {
                metrics.densityDpi
            }
        } else {
            metrics.densityDpi
        }
        val w = metrics.widthPixels
        val h = metrics.heightPixels
        if (w <= 0 || h <= 0) return null
        return Triple(w, h, density)
    }

    /** Runs the overlay init task with the service's application context on the main thread. */
    fun initOnMainThread(service: ScreenTranslateOverlayService) {
        // On the main thread the task runs at once; elsewhere it is posted and the caller does not
        // wait.
        val appContext = service.applicationContext
        val task = OverlayInitTask(appContext, 2)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
            return
        }
        mainHandler.post(task)
    }

    /**
     * Consent counts only when an intent is stored and resultCode equals RESULT_OK.
     */
    fun hasConsent(): Boolean = projectionIntent != null && resultCode == Activity.RESULT_OK

    /** Releases the VirtualDisplay on the main thread and waits for it. */
    fun stopCaptureSession() {
        // Off the main thread the release is posted and the caller waits up to 15 s; a timeout is
        // not reported.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            releaseVirtualDisplay()
            return
        }
        val done = CountDownLatch(1)
        mainHandler.post(RunAndCountDownTask(Runnable { releaseVirtualDisplay() }, done))
        done.await(15L, TimeUnit.SECONDS)
    }

    /** Clear projection/VD under `lock`, then release the VirtualDisplay and close the ImageReader. */
    fun releaseVirtualDisplay() {
        val oldReader: ImageReader?
        val oldDisplay: VirtualDisplay?
        synchronized(lock) {
            oldReader = imageReader
            oldDisplay = virtualDisplay
            imageReader = null
            virtualDisplay = null
            mediaProjection = null
            displayWidth = 0
            displayHeight = 0
            displayDensity = 0
        }
        if (oldDisplay != null) {
            runCatching { oldDisplay.release() }
        }
        if (oldReader != null) {
            runCatching { oldReader.close() }
        }
    }

    /** Returns the live MediaProjection, creating it from [projectionIntent] and [resultCode] if needed. */
    fun obtainProjection(context: Context): MediaProjection? {
        if (!hasConsent()) {
            Log.d(TAG, DEBUG_PREFIX + "obtain: no consent")
            return null
        }
        // A projection already in projectionRef is returned without creating another from the same
        // consent data.
        projectionRef.get()?.let {
            Log.d(TAG, DEBUG_PREFIX + "obtain: reuse MediaProjection")
            return it
        }

        val mpm =
            context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val mp = mpm.getMediaProjection(resultCode, projectionIntent!!)
        if (mp == null) {
            Log.w(TAG, WARN_PREFIX + "obtain: getMediaProjection null")
            return null
        }
        // The callback is registered with mainHandler, so its calls arrive on the main thread.
        mp.registerCallback(MediaProjectionCallback(mp), mainHandler)
        projectionRef.set(mp)
        Log.d(TAG, DEBUG_PREFIX + "obtain: new MediaProjection")
        return mp
    }

    /**
     * Returns the cached ImageReader when the VirtualDisplay already matches, otherwise creates
     * a new ImageReader (maxImages=3) and VirtualDisplay for [mp].
     */
    fun ensureVirtualDisplay(
        mp: MediaProjection,
        w: Int,
        h: Int,
        density: Int,
        flags: Int,
    ): ImageReader? {
        // Three outcomes: a cache matching projection, size and density is reused. The same
        // projection with a different size returns the existing reader unchanged, e.g. a cached
        // 1080x2400 asked for 2400x1080. Any other case releases the cache and builds a new pair.
        synchronized(lock) {
            val r = imageReader
            val vd = virtualDisplay
            if (r != null && vd != null &&
                mediaProjection === mp &&
                displayWidth == w &&
                displayHeight == h &&
                displayDensity == density
            ) {
                Log.d(TAG, DEBUG_PREFIX + "ensureVD: reuse ${w}x$h")
                return r
            }
            if (vd != null && mediaProjection === mp) {
                Log.w(TAG, WARN_PREFIX + "ensureVD: size mismatch (${displayWidth}x$displayHeight\u2192${w}x$h), cannot recreate VD")
                return r
            }
        }

        // Release runs outside lock because releaseVirtualDisplay takes lock itself.
        releaseVirtualDisplay()

        // RGBA_8888 gives the single 4-byte-per-pixel plane that imageToBitmap reads; up to 3
        // images can be held at once.
        val reader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 3)
        val dbgFlags = "0x" + Integer.toHexString(flags)
        val vdCb = VirtualDisplayCallback(dbgFlags)
        val display =
            mp.createVirtualDisplay(
                "side_translator_capture",
                w,
                h,
                density,
                flags,
                reader.surface,
                vdCb,
                mainHandler,
            )
        // On failure the new reader is closed, since no display owns its surface.
        if (display == null) {
            Log.w(TAG, WARN_PREFIX + "createVirtualDisplay failed")
            reader.close()
            return null
        }
        val dispId = display.display?.displayId
        val vs = reader.surface.isValid
        Log.d(TAG, DEBUG_PREFIX + "createVirtualDisplay ok displayId=$dispId surfaceValid=$vs")
        synchronized(lock) {
            // If projection/service stopped while VD was being created, drop the new objects.
            if (projectionRef.get() !== mp) {
                display.release()
                reader.close()
                Log.w(TAG, WARN_PREFIX + "ensureVD: projection stopped before commit")
                return null
            }
            virtualDisplay = display
            imageReader = reader
            mediaProjection = mp
            displayWidth = w
            displayHeight = h
            displayDensity = density
        }
        return reader
    }

    /** Closes all images already queued in [reader]. */
    fun drainImages(reader: ImageReader) {
        var n = 0
        while (true) {
            // acquireLatestImage itself closes older queued images, so n counts the images
            // acquired here, not every frame discarded.
            val im = reader.acquireLatestImage() ?: break
            im.close()
            n++
        }
        if (n > 0) Log.d(TAG, DEBUG_PREFIX + "capture: drained stale images=$n")
    }

    /** Copies the first plane of [image] into a bitmap, cropping away row-stride padding. */
    fun imageToBitmap(image: Image): Pair<Bitmap?, String> {
        val w = image.width
        val h = image.height
        if (w <= 0 || h <= 0) return Pair(null, "bad_size")
        val plane = image.planes.getOrNull(0) ?: return Pair(null, "no_plane0")
        val buf = plane.buffer
        buf.rewind()
        val pixelStride = plane.pixelStride
        val rowStride = plane.rowStride
        val packedRowBytes = w * pixelStride
        // The buffer needs every full row but only the packed part of the last one:
        // (h-1)*rowStride + w*pixelStride bytes.
        if (buf.remaining() < (h - 1) * rowStride + packedRowBytes) return Pair(null, "buffer_small")
        val bmpWidth = w + (rowStride - packedRowBytes) / max(1, pixelStride)
        val bmp = Bitmap.createBitmap(bmpWidth, h, Bitmap.Config.ARGB_8888)
        // The copy takes whole padded rows, so a last row without its padding is first copied
        // into a buffer of h full rows.
        bmp.copyPixelsFromBuffer(if (buf.remaining() < rowStride * h) ByteBuffer.allocate(rowStride * h).put(buf).rewind() else buf)
        // Cropping makes a new bitmap, so the padded one is recycled; with no padding the bitmap
        // is returned as is.
        return if (bmp.width > w) {
            val cropped = Bitmap.createBitmap(bmp, 0, 0, w, h)
            bmp.recycle()
            Pair(cropped, "ok")
        } else {
            Pair(bmp, "ok")
        }
    }

    /**
     * Caps the longer side at 2560 pixels and keeps the aspect ratio. For example, 1440x3200 gives
     * scale 0.8 and 1152x2560. Sides are at least 2. The input is recycled when a scaled copy is
     * made; otherwise the same object is returned.
     */
    fun downscaleBitmap(bitmap: Bitmap): Bitmap {
        return if (maxOf(bitmap.width, bitmap.height) > 2560) {
            val scale = 2560f / maxOf(bitmap.width, bitmap.height).toFloat()
            val nw = (bitmap.width * scale).roundToInt().coerceAtLeast(2)
            val nh = (bitmap.height * scale).roundToInt().coerceAtLeast(2)
            val scaled = Bitmap.createScaledBitmap(bitmap, nw, nh, true)
            bitmap.recycle()
            Log.d(TAG, DEBUG_PREFIX + "capture: scaled bitmap to ${nw}x$nh")
            scaled
        } else {
            bitmap
        }
    }
}

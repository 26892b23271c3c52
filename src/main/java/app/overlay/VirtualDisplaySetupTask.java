/*
 * A caller must wait on setupLatch before reading setupError or captureImageReaderRef, because
 * both are written on the main thread. Every failing step throws into the single catch, so a
 * missing projection, screen size or display all end the same way. In those cases
 * captureImageReaderRef is still unset.
 */
package app.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.util.Log;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Triple;

/**
 * Arms one capture attempt on the main thread: the projection's virtual display (kept across
 * captures, since a projection may create only one) is pointed at a fresh ImageReader owned by
 * this attempt, whose frames go to ScreenCapture.acquireFrame. setupLatch is counted down either
 * way; a failure is left in setupError. The display and its first reader stay with ScreenCapture,
 * so the display and pre-arm refs are left empty for the caller's release.
 */
public final class VirtualDisplaySetupTask implements Runnable {
   private final Context context;
   private final CountDownLatch completionLatch;
   private final AtomicReference<ImageReader> captureImageReaderRef;
   private final AtomicReference<File> resultFile;
   private final AtomicBoolean saved;
   private final AtomicInteger evalAttempts;
   private final AtomicBoolean acquireBusy;
   private final CountDownLatch setupLatch;
   private final AtomicReference<Exception> setupError;

   /**
    * The display and pre-arm refs are accepted but not kept, so this task never writes them.
    */
   public VirtualDisplaySetupTask(Context context, CountDownLatch completionLatch, AtomicReference<ImageReader> captureImageReaderRef, AtomicReference<VirtualDisplay> captureVirtualDisplayRef, AtomicReference<ImageReader> preArmReaderRef, AtomicReference<File> resultFile, AtomicBoolean saved, AtomicInteger evalAttempts, AtomicBoolean acquireBusy, CountDownLatch setupLatch, AtomicReference<Exception> setupError) {
      this.context = context;
      this.completionLatch = completionLatch;
      this.captureImageReaderRef = captureImageReaderRef;
      this.resultFile = resultFile;
      this.saved = saved;
      this.evalAttempts = evalAttempts;
      this.acquireBusy = acquireBusy;
      this.setupLatch = setupLatch;
      this.setupError = setupError;
   }

   @Override
   public void run() {
      ScreenCapture capture = ScreenCapture.INSTANCE;
      try {
         // null covers consent that was never given or was refused.
         MediaProjection projection = capture.obtainProjection(this.context);
         if (projection == null) {
            throw new IllegalStateException("no MediaProjection (consent missing or refused)");
         }

         // First and second are the width and height. The third value goes to ensureVirtualDisplay
         // unchanged.
         Triple<Integer, Integer, Integer> size = capture.getScreenSize(this.context);
         if (size == null) {
            throw new IllegalStateException("no screen size");
         }

         int width = size.getFirst();
         int height = size.getSecond();
         // mode is read from ScreenCapture's static field at this moment.
         if (capture.ensureVirtualDisplay(projection, width, height, size.getThird(), ScreenCapture.mode) == null) {
            throw new IllegalStateException("no VirtualDisplay");
         }

         VirtualDisplay display = capture.getVirtualDisplay();
         // The reader is published before it is armed, so the caller releases it on any outcome.
         ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 3);
         this.captureImageReaderRef.set(reader);
         // The listener runs on ScreenCapture's main handler and labels each frame with the phase
         // capture.
         reader.setOnImageAvailableListener(r -> capture.acquireFrame(this.context, r, this.resultFile, this.completionLatch, this.saved, this.evalAttempts, this.acquireBusy, "capture"), capture.getMainHandler());
         // Merged kind 25 moves the display to the reader's surface (the previous attempt's
         // reader is already closed by the caller's release, so there is no old reader here).
         new app.media.DispatchRunnable(null, reader, display, 25).run();
         // Set only after arming, so MediaProjectionCallback.onStop wakes this attempt's waiter. A
         // failed setup leaves the previous value in place.
         ScreenCapture.current = this.completionLatch;
         Log.d("StCapture", "capture: armed " + width + "x" + height);
      } catch (Exception error) {
         Log.w("StCapture", "capture: setup failed", error);
         // The error is stored rather than thrown, because the thread that needs it is the one
         // waiting on setupLatch.
         this.setupError.set(error);
      } finally {
         // Counted down on success and failure alike, so this task never leaves the waiter
         // blocked.
         this.setupLatch.countDown();
      }
   }
}

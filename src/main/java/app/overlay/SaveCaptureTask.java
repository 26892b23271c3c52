/*
 * Receives every piece of capture state by reference and passes it unchanged to
 * ScreenCapture.saveFrame. Saving, counting attempts and completion all happen there, and this
 * class only guarantees the cleanup afterwards.
 */
package app.overlay;

import android.content.Context;
import android.media.Image;
import android.media.ImageReader;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Saves one acquired frame on the capture executor, then closes the image and clears the busy
 * flag so the next frame can be acquired.
 */
public final class SaveCaptureTask implements Runnable {
   private final Context context;
   private final ImageReader imageReader;
   private final Image image;
   private final AtomicReference<File> resultFile;
   private final CountDownLatch completionLatch;
   private final AtomicBoolean saved;
   private final AtomicInteger evalAttempts;
   private final String phase;
   private final AtomicBoolean acquireBusy;

   public SaveCaptureTask(Context context, ImageReader imageReader, Image image, AtomicReference<File> resultFile, CountDownLatch completionLatch, AtomicBoolean saved, AtomicInteger evalAttempts, String phase, AtomicBoolean acquireBusy) {
      this.context = context;
      this.imageReader = imageReader;
      this.image = image;
      this.resultFile = resultFile;
      this.completionLatch = completionLatch;
      this.saved = saved;
      this.evalAttempts = evalAttempts;
      this.phase = phase;
      this.acquireBusy = acquireBusy;
   }

   @Override
   public void run() {
      try {
         ScreenCapture.INSTANCE.saveFrame(this.context, this.imageReader, this.image, this.resultFile, this.completionLatch, this.saved, this.evalAttempts, this.phase);
      } finally {
         this.image.close();
         // Cleared only after close, so the next acquire finds a free slot.
         this.acquireBusy.set(false);
      }
   }
}

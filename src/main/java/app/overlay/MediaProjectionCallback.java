package app.overlay;

import android.media.projection.MediaProjection;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

/**
 * When the system stops the projection, forgets it, releases the virtual display and wakes a
 * capture that waits for a frame.
 */
public final class MediaProjectionCallback extends MediaProjection.Callback {
   private final MediaProjection projection;

   public MediaProjectionCallback(MediaProjection projection) {
      this.projection = projection;
   }

   @Override
   public void onStop() {
      Log.d("StCapture", "MediaProjection stopped");
      ScreenCapture capture = ScreenCapture.INSTANCE;
      if (capture.getProjectionRef().compareAndSet(this.projection, null)) {
         capture.releaseVirtualDisplay();
      }

      CountDownLatch pending = ScreenCapture.current;
      if (pending != null) {
         pending.countDown();
      }
   }
}

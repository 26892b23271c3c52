/*
 * Created for one projection. Both callbacks act on the ScreenCapture singleton.
 */
package app.overlay;

import android.media.projection.MediaProjection;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

/**
 * When the system stops the projection, forgets it, releases the virtual display and wakes a
 * capture that waits for a frame; tells ScreenCapture's listener whether the captured content shows.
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
      // Clears the reference only if it still holds this projection, so a late stop from an older
      // projection leaves a newer one and its display alone.
      if (capture.getProjectionRef().compareAndSet(this.projection, null)) {
         capture.releaseVirtualDisplay();
      }

      // Copied to a local because the static can change. Counting down ends the wait of a capture
      // that can no longer get a frame.
      CountDownLatch pending = ScreenCapture.current;
      if (pending != null) {
         pending.countDown();
      }
   }

   @Override
   public void onCapturedContentVisibilityChanged(boolean isVisible) {
      Function1<Object, Object> listener = ScreenCapture.INSTANCE.getListener();
      // With no listener, visibility changes are dropped.
      if (listener != null) {
         listener.invoke(isVisible);
      }
   }
}

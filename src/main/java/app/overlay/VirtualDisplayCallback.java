/*
 * Only logs, and changes no state.
 */
package app.overlay;

import android.hardware.display.VirtualDisplay;
import android.util.Log;

/**
 * Logs the state changes of the capture display, with the flags it was created with.
 */
public final class VirtualDisplayCallback extends VirtualDisplay.Callback {
   /**
    * Text form of the flags the display was created with, used only in messages.
    */
   private final String flags;

   public VirtualDisplayCallback(String flags) {
      this.flags = flags;
   }

   @Override
   public void onPaused() {
      Log.d("StCapture", "VirtualDisplay paused flags=" + this.flags);
   }

   @Override
   public void onResumed() {
      Log.d("StCapture", "VirtualDisplay resumed flags=" + this.flags);
   }

   @Override
   public void onStopped() {
      // A stop is logged as a warning, unlike pause and resume.
      Log.w("StCapture", "VirtualDisplay stopped flags=" + this.flags);
   }
}

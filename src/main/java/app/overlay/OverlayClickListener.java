/*
 * Handles clicks in a dialog that belongs to the overlay service, and the action code given at
 * construction picks the path. Any non-zero action shuts the screen-translate service down. Zero
 * dismisses the dialog and opens the main activity with a flag asking it to show its language
 * dialog.
 */
package app.overlay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;

import app.bridge.ResultsKt;
import app.runtime.Checks;

import com.xingtuqifan.translator.MainActivity;
import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService;

public final class OverlayClickListener implements View.OnClickListener {
   public final int action;
   public final Dialog dialog;
   public final ScreenTranslateOverlayService service;

   public OverlayClickListener(Dialog dialog, ScreenTranslateOverlayService service, int action) {
      this.action = action;
      this.dialog = dialog;
      this.service = service;
   }

   @Override
   public final void onClick(View view) {
      // Non-zero action: clear the current capture and cancel pending reauth and auto-capture work
      // before the overlays and the floating button are removed and the service stops.
      if (this.action != 0) {
         Dialog dialog = this.dialog;
         ScreenTranslateOverlayService service = this.service;
         boolean running = ScreenTranslateOverlayService.running;
         dialog.dismiss();
         int mode = ScreenCapture.mode;
         ScreenCapture.current = null;
         service.cancelReauth(null);
         service.cancelAutoCapture();
         service.removeOverlays(false);
         FrameLayout fab = service.fabLayout;
         if (fab != null) {
            try {
               ViewManager windowManager = service.windowManager;
               if (windowManager == null) {
                  Checks.throwUninitialized("windowManager");
                  throw null;
               }

               windowManager.removeView(fab);
            } catch (Throwable error) {
               ResultsKt.failure(error);
            }
         }

         // Cleared even when removal failed, so later checks see no floating button.
         service.fabLayout = null;
         service.stopForeground(1);
         service.stopSelf();
      } else {
         Dialog dialog = this.dialog;
         Context context = this.service;
         boolean running = ScreenTranslateOverlayService.running;
         dialog.dismiss();
         // The context is the service, not an activity, which is why the new-task flag is set. The
         // extra tells the activity to open its language dialog.
         Intent intent = new Intent(context, MainActivity.class);
         // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP
         intent.setFlags(805306368);
         intent.putExtra("screen_translate_language_dialog", true);
         context.startActivity(intent);
      }
   }
}

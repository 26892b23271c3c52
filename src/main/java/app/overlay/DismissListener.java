/*
 * Click listener that dismisses the Dialog passed to its constructor on any click, whichever view
 * was clicked.
 */
package app.overlay;

import android.app.Dialog;
import android.view.View;

import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService;

public final class DismissListener implements View.OnClickListener {
   public final Dialog dialog;

   public DismissListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      Dialog dialog = this.dialog;
      boolean running = ScreenTranslateOverlayService.running;
      dialog.dismiss();
   }
}

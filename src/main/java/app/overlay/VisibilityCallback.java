/*
 * Callback that forwards a Boolean visibility value to the service's onContentVisibilityChanged
 * and returns the unit value. Both action branches do the same work, so the action code does not
 * change the outcome.
 */
package app.overlay;

import app.common.UnitValue;
import app.function.UnaryCallback;

import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService;

public final class VisibilityCallback implements UnaryCallback {
   public final int action;
   public final ScreenTranslateOverlayService service;

   public VisibilityCallback(ScreenTranslateOverlayService service, int action) {
      this.action = action;
      this.service = service;
   }

   @Override
   public final Object invoke(Object value) {
      if (this.action != 0) {
         ScreenTranslateOverlayService service = this.service;
         // The argument must be a non-null Boolean. A null value fails on unboxing, and any other
         // type fails the cast.
         boolean visible = ((Boolean)value).booleanValue();
         boolean running = ScreenTranslateOverlayService.running;
         service.onContentVisibilityChanged(visible);
      } else {
         ScreenTranslateOverlayService service = this.service;
         boolean visible = ((Boolean)value).booleanValue();
         boolean running = ScreenTranslateOverlayService.running;
         service.onContentVisibilityChanged(visible);
      }

      return UnitValue.INSTANCE;
   }
}

/*
 * Answers method calls from the overlay's Dart UI and the engine's isolate-ready hook by acting on
 * the shared ScreenTranslateOverlayService. It writes log lines, shows toasts on the main thread,
 * hands over and then clears the cached translation session, and removes the overlay on request.
 * Some calls also set the service's pendingStart or paused flag. OverlayTask's five-second check
 * reads these flags to decide whether the overlay ever made contact.
 */
package app.overlay;

import android.os.Looper;
import android.util.Log;

import call.MethodCall;
import messaging.EventSink;
import dispatch.DispatchRunnable;
import channel.MethodResult;
import app.runtime.Checks;
import text.StringHelper;

import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService;

public final class OverlayMessageHandler implements EventSink {
   public final ScreenTranslateOverlayService service;

   public OverlayMessageHandler(ScreenTranslateOverlayService service) {
      this.service = service;
   }

   /**
    * Called with the isolate id once it is known. Setting paused means the five-second
    * missing-handshake warning in OverlayTask is not logged.
    */
   public void onDartIsolateReady(String isolateId) {
      ScreenTranslateOverlayService service = this.service;
      boolean running = ScreenTranslateOverlayService.running;
      Checks.requireParameter("isolateId", isolateId);
      service.paused = true;
      String message = "attachOverlay: dart isolate id=".concat(isolateId);
      Log.d("ScreenTranslateSvc", "\u001b[1;96m[SVC]\u001b[0m ".concat(message));
   }

   @Override
   public void onMethodCall(MethodCall call, MethodResult result) {
      ScreenTranslateOverlayService service = this.service;
      boolean running = ScreenTranslateOverlayService.running;
      Checks.requireParameter("call", call);
      String method = (String)call.method;
      // A call with no method name gets notImplemented, the same as an unknown name.
      if (method != null) {
         switch (method) {
            case "overlayLog":
               String level = (String)call.argument("level");
               String logMessage = (String)call.argument("message");
               // Blank or missing messages are not logged but are still answered with success.
               // Only a non-blank message sets pendingStart.
               if (logMessage != null && !StringHelper.isBlank(logMessage)) {
                  service.pendingStart = true;
                  // Level "w" logs as a warning. Any other level, including null, logs at debug.
                  if (Checks.areEqual(level, "w")) {
                     Log.w("StOverlay", "\u001b[1;91m!!\u001b[0m \u001b[1;95m[OVR]\u001b[0m ".concat(logMessage));
                  } else {
                     Log.d("StOverlay", "\u001b[1;95m[OVR]\u001b[0m ".concat(logMessage));
                  }
               }

               result.success(null);
               break;
            case "showOverlayToast":
               String toastMessage = (String)call.argument("message");
               // Reads the text from "message" and falls back to "msg" when that argument is
               // absent.
               if (toastMessage == null) {
                  toastMessage = (String)call.argument("msg");
               }

               if (toastMessage != null && !StringHelper.isBlank(toastMessage)) {
                  String trimmed = StringHelper.trim(toastMessage).toString();
                  // The toast is shown directly when already on the main looper. Otherwise it is
                  // posted to mainHandler as a DispatchRunnable with code 14 and the trimmed text,
                  // the same form OverlayTask uses for its failure toast.
                  if (Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                     service.showToast(trimmed);
                  } else {
                     service.mainHandler.post(new DispatchRunnable(service, trimmed, 14));
                  }
               }

               result.success(null);
               break;
            case "consumeInitSession":
               service.pendingStart = true;
               boolean pending;
               // pending only reports, for the log line, whether a cached session exists.
               if (service.translationCache != null) {
                  pending = true;
               } else {
                  pending = false;
               }

               String summary = "overlayUi: consumeInitSession pending=" + pending;
               Log.d("ScreenTranslateSvc", "\u001b[1;96m[SVC]\u001b[0m ".concat(summary));
               // The cache is handed over once. It is cleared after replying, so a second call
               // returns null.
               result.success(service.translationCache);
               service.translationCache = null;
               break;
            case "closeOverlay":
               Log.d("ScreenTranslateSvc", "\u001b[1;96m[SVC]\u001b[0m ".concat("overlayUi: closeOverlay"));
               // Passes true here, while the dialog's shutdown path in OverlayClickListener passes
               // false.
               service.removeOverlays(true);
               result.success(null);
               break;
            case "setTranslatingIndicator":
               Checks.areEqual(call.argument("show"), Boolean.TRUE);
               result.success(null);
               break;
            default:
               result.notImplemented();
         }
      } else {
         result.notImplemented();
      }
   }
}

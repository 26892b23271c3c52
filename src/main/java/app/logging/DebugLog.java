/*
 * Every message is logged at debug level under one fixed tag, with a fixed prefix in front.
 */
package app.logging;

import android.util.Log;

/**
 * Debug lines of the overlay service, under its tag and prefix.
 */
public final class DebugLog {
   private DebugLog() {
   }

   public static void log(String message) {
      Log.d("ScreenTranslateSvc", "\u001b[1;96m[SVC]\u001b[0m ".concat(message));
   }
}

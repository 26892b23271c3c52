/*
 * Builds the notification channels for simultaneous interpretation and for the screen-translate
 * overlay. Each has its own fixed id, the caller's display name and the same importance value.
 */
package app.overlay;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
   public static NotificationChannel createSimultaneousChannel(String name) {
      return new NotificationChannel("simultaneous_interpretation", name, 2);
   }

   public static NotificationChannel createOverlayChannel(String name) {
      return new NotificationChannel("screen_translate_overlay", name, 2);
   }

   // Does nothing.
   public static void prepare() {
   }
}

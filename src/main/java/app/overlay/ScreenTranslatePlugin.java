/*
 * Plugin that registers the screen-translate method channel when attached to an engine and tracks
 * the current Activity across attach, detach and configuration changes. Calls on the channel go to
 * a DispatchCallback built with the engine binding and this plugin, so it can reach the activity
 * field and the single-thread executor. Detaching from the engine removes the handler and shuts
 * the executor down.
 */
package app.overlay;

import android.app.Activity;

import activity.ActivityPlugin;
import activity.ActivityBinding;
import app.callback.DispatchCallback;
import messaging.MessageListener;
import config.MutableConfig;
import plugin.EngineBinding;
import plugin.EnginePlugin;
import app.runtime.Checks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ScreenTranslatePlugin implements EnginePlugin, ActivityPlugin {
   public Activity activity;
   /**
    * Runs work on one background thread. It is shut down in onDetachedFromEngine, and a shut-down
    * ExecutorService rejects new tasks.
    */
   public final ExecutorService executor = Executors.newSingleThreadExecutor();
   public MessageListener channel;

   @Override
   public final void onAttachedToActivity(ActivityBinding binding) {
      Checks.requireParameter("binding", binding);
      // The binding is cast to MutableConfig to read its activity field, so a binding of another
      // type fails with ClassCastException.
      Object target = ((MutableConfig)binding).activity;
      this.activity = (Activity)target;
   }

   @Override
   public final void onAttachedToEngine(EngineBinding binding) {
      Checks.requireParameter("binding", binding);
      MessageListener listener = new MessageListener(binding.messenger, "com.xingtuqifan.translator/screen_translate", 1);
      listener.setHandler(new DispatchCallback(binding, this, 16));
      this.channel = listener;
   }

   @Override
   public final void onDetachedFromActivity() {
      this.activity = null;
   }

   /**
    * Cleared during configuration changes as well. onReattachedToActivityForConfigChanges sets it
    * again.
    */
   @Override
   public final void onDetachedFromActivityForConfigChanges() {
      this.activity = null;
   }

   @Override
   public final void onDetachedFromEngine(EngineBinding binding) {
      Checks.requireParameter("binding", binding);
      MessageListener listener = this.channel;
      if (listener != null) {
         // The handler is cleared before the reference is dropped, so no further calls reach the
         // old callback.
         listener.setHandler(null);
      }

      this.channel = null;
      this.executor.shutdown();
   }

   @Override
   public final void onReattachedToActivityForConfigChanges(ActivityBinding binding) {
      Checks.requireParameter("binding", binding);
      Object target = ((MutableConfig)binding).activity;
      this.activity = (Activity)target;
   }
}

/*
 * A Runnable that does one of seven jobs for ScreenTranslateOverlayService, chosen by taskId. Id 0
 * captures the screen off the main thread and posts the file back, and id 1 builds the overlay
 * engine and adds its window. Id 2 updates the engine's lifecycle, id 3 warns if no Dart handshake
 * came, id 4 dismisses the toast, id 5 runs the first auto capture, and any other id clears the
 * reauth task. When task 1 succeeds it posts tasks 2 and 3 itself. When it fails it undoes
 * whatever was attached and leaves the service's overlayEngine, overlayPanel and translationCache
 * null.
 */
package app.overlay;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import app.bridge.ResultsKt;
import messaging.MessageListener;
import app.compat.PlatformTextApi;
import app.core.FlutterInjector;
import dispatch.DispatchRunnable;
import app.engine.FlutterEngine;
import app.executor.Entrypoint;
import app.executor.ScriptExecutor;
import app.lifecycle.LifecycleNotifier;
import app.loader.FlutterLoader;
import app.logging.DebugLog;
import app.runtime.Checks;
import app.translate.TranslationPlugin;
import app.ui.MessageBus;
import app.ui.OverlayPanel;
import app.ui.RenderSurface;

import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService;

import java.io.File;

public final class OverlayTask implements Runnable {
   public final int taskId;
   public final ScreenTranslateOverlayService service;

   // The id is ignored: this constructor always builds the task that clears the reauth task.
   public OverlayTask(ScreenTranslateOverlayService service, int id) {
      this.taskId = 6;
      this.service = service;
   }

   @Override
   public void run() {
      if (this.taskId != 0) {
         if (this.taskId != 1) {
            if (this.taskId != 2) {
               if (this.taskId != 3) {
                  if (this.taskId != 4) {
                     if (this.taskId != 5) {
                        // Default branch, reached by the two-argument constructor's fixed id of 6.
                        // It only clears the service's reauthTask reference.
                        this.service.reauthTask = null;
                     } else {
                        ScreenTranslateOverlayService service = this.service;
                        // The task reference is cleared whether or not capture runs. The tap is
                        // simulated only while the service is running, the floating button exists
                        // and no overlay engine is up, so an overlay that is already showing is
                        // not rebuilt.
                        service.autoCaptureTask = null;
                        if (ScreenTranslateOverlayService.running && service.fabLayout != null && service.overlayEngine == null) {
                           Log.d("ScreenTranslateSvc", "\u001b[1;96m[SVC]\u001b[0m ".concat("initial auto capture: run"));
                           service.onFabTap();
                        }
                     }
                  } else {
                     ScreenTranslateOverlayService service = this.service;
                     boolean running = ScreenTranslateOverlayService.running;
                     service.dismissToast();
                  }
               } else {
                  ScreenTranslateOverlayService service = this.service;
                  // Task 3 runs five seconds after a successful attach. An engine with neither
                  // pendingStart nor paused set means OverlayMessageHandler got no log, session
                  // request or isolate id in that time.
                  if (service.overlayEngine != null && !service.pendingStart && !service.paused) {
                     Log.w("ScreenTranslateSvc", "\u001b[1;91m!!\u001b[0m \u001b[1;96m[SVC]\u001b[0m ".concat("attachOverlay: no overlay Dart handshake within 5000ms (channels or isolate id; check after-entrypoint isExecutingDart log)"));
                  }
               }
            } else {
               FlutterEngine session = this.service.overlayEngine;
               if (session != null) {
                  LifecycleNotifier lifecycle = session.lifecycle;
                  if (lifecycle != null) {
                     // Task 2 passes 2 and the notifier's current value. If the engine or notifier
                     // is missing, the update is skipped but the log line is still written.
                     lifecycle.update(2, lifecycle.current);
                  }
               }

               Log.d("ScreenTranslateSvc", "\u001b[1;96m[SVC]\u001b[0m ".concat("attachOverlay: LifecycleChannel.appIsResumed posted"));
            }
         } else {
            ScreenTranslateOverlayService service = this.service;
            Handler handler = service.mainHandler;
            // Task 1 returns at once if an engine already exists. It checks again after
            // awaitReady, which blocks until the loader is ready, so an engine set in the meantime
            // is not replaced.
            if (service.overlayEngine != null) {
               return;
            }

            FlutterLoader loader = FlutterInjector.instance().loader;
            loader.start(service.getApplicationContext());
            loader.awaitReady(service.getApplicationContext(), null);
            DebugLog.log("showTranslationFlutterOverlay: loader ready");
            if (service.overlayEngine != null) {
               return;
            }

            FlutterEngine session;
            Exception failure;
            // The labelled blocks route failures. Errors while creating the engine, or after the
            // engine is published, leave through setup. Errors in the attach step break out of
            // attempt, which keeps the new local session so it is destroyed below.
            attempt: {
               setup: {
                  FlutterLoader initializer;
                  ScriptExecutor executor;
                  try {
                     DebugLog.log("attachOverlay: begin");
                     initializer = FlutterInjector.instance().loader;
                     session = new FlutterEngine(service, null, new io.flutter.plugin.platform.PlatformViewsController(), true, false);
                     executor = session.executor;
                  } catch (Exception error) {
                     failure = error;
                     break setup;
                  }

                  try {
                     session.plugins.add(new TranslationPlugin());
                     DebugLog.log("attachOverlay: engine created (auto plugins)");
                     MessageBus messenger = executor.messenger;
                     // requireValue fails if the executor has no messenger. The messenger then
                     // carries the overlay UI channel, whose calls go to a fresh
                     // OverlayMessageHandler.
                     Checks.requireValue("getBinaryMessenger(...)", messenger);
                     (new MessageListener(messenger, "com.xingtuqifan.translator/screen_translate_overlay_ui", 1)).setHandler(new OverlayMessageHandler(service));
                     String bundlePath = initializer.settings.bundlePath;
                     OverlayPanel panel = new OverlayPanel(service, new RenderSurface(service));
                     panel.setSystemUiVisibility(1792);
                     panel.setFitsSystemWindows(false);
                     panel.attach(session);
                     DebugLog.log("attachOverlay: flutterView attached");
                     int sdk = Build.VERSION.SDK_INT;
                     // TYPE_APPLICATION_OVERLAY on API 26+, TYPE_PHONE before
                     int windowType = sdk >= 26 ? 2038 : 2002;
                     // Width and height of -1 make the window fill the screen. The type comes from
                     // the SDK check above, and the flag and format values are passed as they are.
                     WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, windowType, -1996487936, -3);
                     params.gravity = 8388659;
                     params.x = 0;
                     params.y = 0;
                     // Extra layout parameters are applied through PlatformTextApi only from API
                     // 28.
                     if (sdk >= 28) {
                        PlatformTextApi.applyLayoutParams(params);
                     }

                     // Stored before addView, so the failure path can detach and remove the panel
                     // if adding the window or any later step throws.
                     service.overlayPanel = panel;
                     ViewManager windowManager = service.windowManager;
                     if (windowManager == null) {
                        Checks.throwUninitialized("windowManager");
                        throw null;
                     }

                     windowManager.addView(panel, params);
                     DebugLog.log("attachOverlay: window added");
                     // paused starts false for this attach. If the executor already has an isolate
                     // id, the handler is called at once and sets paused back to true.
                     service.paused = false;
                     OverlayMessageHandler isolateHandler = new OverlayMessageHandler(service);
                     executor.isolateListener = isolateHandler;
                     String isolateId = executor.isolateId;
                     if (isolateId != null) {
                        isolateHandler.onDartIsolateReady(isolateId);
                     }

                     StringBuilder before = new StringBuilder("attachOverlay: before entrypoint isExecutingDart=");
                     before.append(executor.executing);
                     DebugLog.log(before.toString());
                     DebugLog.log("attachOverlay: executeDartEntrypoint overlayMain");
                     executor.execute(new Entrypoint(bundlePath, "package:side_translator/screen_translate/overlay/overlay_main.dart", "overlayMain"), null);
                     StringBuilder after = new StringBuilder("attachOverlay: after entrypoint isExecutingDart=");
                     after.append(executor.executing);
                     DebugLog.log(after.toString());
                     // Set as the service's overlayEngine only after the entrypoint call returns.
                     // The early-return checks above treat a non-null engine as finished.
                     service.overlayEngine = session;
                  } catch (Exception error) {
                     failure = error;
                     break attempt;
                  }

                  try {
                     DebugLog.log("attachOverlay: success");
                     // On success, task 2 runs next on the main handler. pendingStart is reset so
                     // only calls from this overlay count, and task 3 checks for the handshake
                     // 5000 ms later.
                     handler.post(new OverlayTask(service, 2, (byte)0));
                     service.pendingStart = false;
                     handler.postDelayed(new OverlayTask(service, 3, (byte)0), 5000L);
                     return;
                  } catch (Exception error) {
                     failure = error;
                  }
               }

               // Failures outside the attach step drop the local session reference.
               session = null;
            }

            // Failure path: log the error, drop any cached session, detach and remove the panel,
            // destroy the engine, show a retry toast, and make the floating button visible again.
            Log.w("ScreenTranslateSvc", "\u001b[1;91m!!\u001b[0m \u001b[1;96m[SVC]\u001b[0m ".concat("attachOverlay: failed"), failure);
            service.translationCache = null;
            OverlayPanel panel = service.overlayPanel;
            if (panel != null) {
               panel.detach();
            }

            OverlayPanel attached = service.overlayPanel;
            if (attached != null) {
               try {
                  ViewManager windowManager = service.windowManager;
                  if (windowManager == null) {
                     Checks.throwUninitialized("windowManager");
                     throw null;
                  }

                  // Removal errors are captured with ResultsKt.failure so the rest of the cleanup
                  // still runs.
                  windowManager.removeView(attached);
               } catch (Throwable error) {
                  ResultsKt.failure(error);
               }
            }

            service.overlayPanel = null;
            // Uses the engine stored on the service when there is one, which happens when the
            // failure came after it was published. Otherwise it uses the local session kept from
            // the attach step.
            FlutterEngine current = service.overlayEngine;
            if (current != null) {
               session = current;
            }

            if (session != null) {
               session.destroy();
            }

            service.overlayEngine = null;
            // Shown directly on the main looper. Otherwise it is posted with dispatch code 14, as
            // OverlayMessageHandler does.
            if (Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
               service.showToast("翻译界面加载失败，请点悬浮球重试");
            } else {
               handler.post(new DispatchRunnable(service, "翻译界面加载失败，请点悬浮球重试", 14));
            }

            View fab = service.fabLayout;
            if (fab != null) {
               // 0 is View.VISIBLE, so the floating button is offered again for a retry.
               fab.setVisibility(0);
            }
         }
      } else {
         ScreenTranslateOverlayService service = this.service;
         boolean running = ScreenTranslateOverlayService.running;

         // Task 0 waits 100 ms before capturing. An interrupt during the wait ends the task
         // without posting anything.
         try {
            Thread.sleep(100L);
         } catch (InterruptedException interrupted) {
            return;
         }

         File file;
         try {
            int mode = ScreenCapture.mode;
            // A capture that throws is logged and turned into a null file, so the main thread is
            // still notified.
            file = ScreenCapture.captureToFile(service);
         } catch (Exception error) {
            Log.w("ScreenTranslateSvc", "\u001b[1;91m!!\u001b[0m \u001b[1;96m[SVC]\u001b[0m ".concat("captureScreenToFile threw"), error);
            file = null;
         }

         // Hands the result back on the main handler with dispatch code 13, carrying the file or
         // null.
         service.mainHandler.post(new DispatchRunnable(service, (Object)file, 13));
      }

   }

   /**
    * Constructor for explicit task ids. The byte argument only tells it apart from the
    * two-argument constructor, which always uses 6.
    */
   public OverlayTask(ScreenTranslateOverlayService service, int id, byte marker) {
      this.taskId = id;
      this.service = service;
   }
}

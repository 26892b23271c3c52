/*
 * Runs the floating screen-translate UI from a foreground service. All window work happens on the
 * main thread through mainHandler. The fields fabLayout, overlayPanel, overlayEngine and toastView
 * each hold one live window or engine, and null means none. An open overlay engine keeps the
 * button hidden and blocks further taps. Teardown methods clear each field before they release
 * what it held, so repeat calls do nothing. onDestroy cancels pending tasks before it removes
 * windows, then stops the shared ScreenCapture projection.
 */
package com.xingtuqifan.translator.screentranslate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

import app.engine.FlutterEngine;
import flag.DialogFlag;
import app.media.DispatchRunnable;
import app.overlay.NotificationChannels;
import app.overlay.OverlayTask;
import app.overlay.ScreenCapture;
import app.overlay.VisibilityCallback;
import app.ui.OverlayPanel;

/**
 * Screen translate: a foreground service with a floating button. A tap captures the screen off the
 * main thread (OverlayTask 0); the result (DispatchRunnable.kt kind 13) opens the overlay engine
 * (OverlayTask 1), whose Dart side takes the capture through consumeInitSession and closes the
 * overlay when done, which brings the button back. A long press opens the service dialog
 * (app.media.DispatchRunnable kind 24). Started with the extras sourceLang and targetLang.
 */
public final class ScreenTranslateOverlayService extends Service {
    private static final String TAG = "ScreenTranslateSvc";

    /**
     * True from onCreate until onDestroy; volatile so that other threads read the current value.
     */
    public static volatile boolean running;

    /**
     * Tasks posted here run on the main thread, where the window manager views must be changed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public WindowManager windowManager;
    public FrameLayout fabLayout;
    public OverlayPanel overlayPanel;
    public FlutterEngine overlayEngine;
    /** The capture handed to the overlay's Dart side once: path, sourceLang, targetLang. */
    public Map<String, String> translationCache;
    public String sourceLang;
    public String targetLang;
    /** Set by any sign of life from the overlay's Dart side. */
    public boolean pendingStart;
    /** Set once the overlay's isolate is known. */
    public boolean paused;
    public Runnable reauthTask;
    public Runnable autoCaptureTask;
    private TextView toastView;
    /**
     * One instance is reused, so removeCallbacks in dismissToast can cancel the hide that is still
     * pending.
     */
    private final Runnable hideToastTask = new OverlayTask(this, 4, (byte) 0);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the service counts as running before any later step of onCreate.
        running = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Initialized here because onCreate runs on the main thread.
        ScreenCapture.INSTANCE.initOnMainThread(this);
        ScreenCapture.INSTANCE.setListener(new VisibilityCallback(this, 0));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while running only takes the new languages.
        if (intent != null) {
            sourceLang = intent.getStringExtra("sourceLang");
            targetLang = intent.getStringExtra("targetLang");
        }
        Notification.Builder builder;
        // On API 26 and later, a notification must name an existing channel, so the channel is
        // created before the builder that uses its id.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class)
                    .createNotificationChannel(NotificationChannels.createOverlayChannel("屏幕翻译"));
            builder = new Notification.Builder(this, "screen_translate_overlay");
        } else {
            builder = new Notification.Builder(this);
        }
        // Called on every start; id 1 means a repeat start updates the same notification.
        startForeground(1, builder.setSmallIcon(android.R.drawable.ic_menu_search)
                .setContentTitle("屏幕翻译运行中").setOngoing(true).build());
        // The button and the auto-capture are set up only on the first start; later starts just
        // refresh the languages and the notification.
        if (fabLayout == null) {
            addFab();
            // OverlayTask kind 5 runs once after 500 ms, unless a tap or onDestroy cancels it
            // first.
            autoCaptureTask = new OverlayTask(this, 5, (byte) 0);
            mainHandler.postDelayed(autoCaptureTask, 500L);
        }
        // The system does not restart the service with a null intent after killing it.
        return START_NOT_STICKY;
    }

    private int windowType() {
        // TYPE_APPLICATION_OVERLAY on API 26+, TYPE_PHONE before
        return Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
    }

    /** The floating button: a solid square with a word, at the right edge. */
    private void addFab() {
        TextView label = new TextView(this);
        label.setText("翻译");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(0xFF1565C0);
        // 56 dp in pixels; for example, a density of 2.75 gives 154.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(label, new FrameLayout.LayoutParams(size, size));
        layout.setOnTouchListener(new FabTouchListener());
        // FLAG_NOT_FOCUSABLE, so the app below keeps the keyboard and back key.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, windowType(), 8, -3);
        params.gravity = Gravity.TOP | Gravity.END;
        // Places the button four button sizes below the top; for example, 154 gives 616 px.
        params.y = size * 4;
        windowManager.addView(layout, params);
        fabLayout = layout;
    }

    /** A short press taps; a press held 500ms opens the dialog instead. */
    private final class FabTouchListener implements View.OnTouchListener {
        /**
         * Both flags are shared with the long-press runnable, so that runnable and this listener
         * see and change the same press state.
         */
        private final DialogFlag pressPending = new DialogFlag();
        private final DialogFlag longPressed = new DialogFlag();
        private Runnable longPress;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Each DOWN starts a fresh press and posts a new long-press check for 500 ms
                // later.
                pressPending.value = true;
                longPressed.value = false;
                longPress = new DispatchRunnable(pressPending, longPressed, ScreenTranslateOverlayService.this, fabLayout);
                mainHandler.postDelayed(longPress, 500L);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressPending.value) {
                pressPending.value = false;
                // Removes the long-press runnable, so a short press never also opens the dialog.
                mainHandler.removeCallbacks(longPress);
                // CANCEL ends the press without a tap.
                if (action == MotionEvent.ACTION_UP) {
                    onFabTap();
                }
            }
            // Every event is consumed, so the button window keeps getting the rest of the gesture.
            return true;
        }
    }

    /** Hides the button, so it is not in the shot, and captures on a worker thread. */
    public void onFabTap() {
        // Cancelled first, so the delayed auto-capture cannot start a second capture.
        cancelAutoCapture();
        // No capture runs while an overlay engine exists or after the button is gone.
        if (fabLayout == null || overlayEngine != null) {
            return;
        }
        Log.d(TAG, "\u001b[1;96m[SVC]\u001b[0m fab tap: capture");
        // Hidden before the worker starts, so the button is not in the capture.
        fabLayout.setVisibility(View.GONE);
        new Thread(new OverlayTask(this, 0, (byte) 0), "ScreenTranslateCapture").start();
    }

    /** The projection says whether the captured content shows: the idle button follows it. */
    public void onContentVisibilityChanged(boolean visible) {
        // While an overlay is open, the button stays hidden whatever the projection reports.
        if (fabLayout != null && overlayEngine == null) {
            fabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows a short message above the other apps for two seconds (hidden by OverlayTask 4). */
    public void showToast(String message) {
        // Removes any earlier toast and its pending hide, so only one toast shows at a time.
        dismissToast();
        TextView view = new TextView(this);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        // 12 dp of padding; for example, a density of 2 gives 24 px, and the toast then sits 192
        // px above the bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        // FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, windowType(), 24, -3);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = padding * 8;
        windowManager.addView(view, params);
        toastView = view;
        // The shared hideToastTask removes this toast after 2000 ms.
        mainHandler.postDelayed(hideToastTask, 2000L);
    }

    public void dismissToast() {
        // Drops a pending hide, so it cannot run against a later toast.
        mainHandler.removeCallbacks(hideToastTask);
        TextView view = toastView;
        // The field is cleared before the view is removed, so a second call finds null and removes
        // nothing.
        toastView = null;
        if (view != null) {
            windowManager.removeView(view);
        }
    }

    /** Removes the overlay window and destroys its engine; the button comes back if asked. */
    public void removeOverlays(boolean showFab) {
        OverlayPanel panel = overlayPanel;
        overlayPanel = null;
        if (panel != null) {
            // The panel is detached before its window is removed.
            panel.detach();
            windowManager.removeView(panel);
        }
        // The field is cleared before destroy, so no caller sees an engine that is being
        // destroyed.
        FlutterEngine session = overlayEngine;
        overlayEngine = null;
        if (session != null) {
            session.destroy();
        }
        // The button comes back only when asked; onDestroy passes false.
        if (showFab && fabLayout != null) {
            fabLayout.setVisibility(View.VISIBLE);
        }
    }

    public void cancelReauth(String reason) {
        // With no task pending, nothing happens.
        if (reauthTask != null) {
            mainHandler.removeCallbacks(reauthTask);
            reauthTask = null;
        }
    }

    public void cancelAutoCapture() {
        // Clearing the field also makes a second cancel do nothing.
        if (autoCaptureTask != null) {
            mainHandler.removeCallbacks(autoCaptureTask);
            autoCaptureTask = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first, so other threads see the service as stopping before its windows go.
        running = false;
        // Pending tasks are removed before the windows they might touch.
        cancelReauth(null);
        cancelAutoCapture();
        dismissToast();
        // False, because the button is removed right after instead of shown.
        removeOverlays(false);
        if (fabLayout != null) {
            windowManager.removeView(fabLayout);
            fabLayout = null;
        }
        // The projection ends with the service; a new start asks for consent again.
        ScreenCapture capture = ScreenCapture.INSTANCE;
        capture.stopCaptureSession();
        // getAndSet takes the projection and clears the shared reference in one step, so it is
        // stopped only once here.
        MediaProjection projection = capture.getProjectionRef().getAndSet(null);
        if (projection != null) {
            projection.stop();
        }
        capture.setProjectionIntent(null);
        // The listener is cleared, so ScreenCapture no longer calls into this destroyed service.
        capture.setListener(null);
        super.onDestroy();
    }
}

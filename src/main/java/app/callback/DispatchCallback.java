/*
 * The fields are untyped so one class can serve several handlers. For kind 16, first must be the
 * EngineBinding and second the ScreenTranslatePlugin, and onMethodCall casts them without checking
 * kind. start asks for what is missing in a fixed order, overlay permission first and then capture
 * consent, and starts the service only once both hold. The consent reply goes through the static
 * pendingConsent, so only one waiting start is kept at a time.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.common.UnitValue;
import app.function.UnaryCallback;
import app.overlay.ScreenCapture;
import app.overlay.ScreenTranslatePlugin;
import call.MethodCall;
import channel.MethodResult;
import messaging.EventSink;
import plugin.EngineBinding;

import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService;

/**
 * A channel handler chosen by kind. Kind 16 handles com.xingtuqifan.translator/screen_translate:
 * start (sourceLang, targetLang) starts the overlay service and replies whether it started; a
 * missing overlay permission opens its settings page (reply false, Dart starts again), missing
 * capture consent is asked for and the reply waits for the answer; stop stops the service; isRunning.
 */
public final class DispatchCallback implements EventSink {
    /** The request code of the consent activity; MainActivity hands its result to ScreenCapture. */
    public static final int CAPTURE_CONSENT_REQUEST = 7301;

    /** Answers the start call that waits for the consent, once MainActivity has stored it. */
    public static UnaryCallback pendingConsent;

    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchCallback(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        Context context = ((EngineBinding) this.first).context;
        ScreenTranslatePlugin plugin = (ScreenTranslatePlugin) this.second;
        // One intent serves both start, which adds language extras, and stop. stopService matches
        // by component, so the extras do not matter there.
        Intent service = new Intent(context, ScreenTranslateOverlayService.class);
        String method = call.method == null ? "" : call.method;
        switch (method) {
            case "start": {
                service.putExtra("sourceLang", (String) call.argument("sourceLang"));
                service.putExtra("targetLang", (String) call.argument("targetLang"));
                Activity activity = plugin.activity;
                boolean overlayAllowed = Settings.canDrawOverlays(context);
                // Both requests need an activity to launch from. So when either permission is
                // missing and no activity is attached, the call fails at once.
                if ((!overlayAllowed || !ScreenCapture.INSTANCE.hasConsent()) && activity == null) {
                    result.error("NO_ACTIVITY", "screen translate needs the app in front to ask for permission", null);
                } else if (!overlayAllowed) {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.getPackageName())));
                    // false tells Dart that nothing started. The settings page returns no result
                    // here, so Dart must call start again afterwards.
                    result.success(false);
                } else if (ScreenCapture.INSTANCE.hasConsent()) {
                    // With both permissions in place, the service starts directly.
                    startService(context, service);
                    result.success(true);
                } else {
                    // MainActivity stores the consent in ScreenCapture, then calls this callback
                    // with whether it was granted.
                    pendingConsent = granted -> {
                        // Cleared first so no later start can reuse this callback. A grant counts
                        // only if it is exactly Boolean.TRUE and the consent is really stored.
                        pendingConsent = null;
                        boolean started = Boolean.TRUE.equals(granted) && ScreenCapture.INSTANCE.hasConsent();
                        if (started) {
                            startService(context, service);
                        }
                        result.success(started);
                        return UnitValue.INSTANCE;
                    };
                    MediaProjectionManager manager = context.getSystemService(MediaProjectionManager.class);
                    // The answer returns to the activity under CAPTURE_CONSENT_REQUEST, and the
                    // call stays unanswered until then.
                    activity.startActivityForResult(manager.createScreenCaptureIntent(), CAPTURE_CONSENT_REQUEST);
                }
                return;
            }
            case "stop":
                // Replies whether a running service was stopped.
                result.success(context.stopService(service));
                return;
            case "isRunning":
                // Read from the service's static flag.
                result.success(ScreenTranslateOverlayService.running);
                return;
            default:
                result.notImplemented();
        }
    }

    private static void startService(Context context, Intent service) {
        // From API 26, a service started from the background must use startForegroundService.
        // Earlier devices use plain startService.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}

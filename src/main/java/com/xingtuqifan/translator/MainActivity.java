/*
 * Hosts the Flutter engine and wires three app channels on it. The downloads and payment channels
 * get their handlers here. The screen-translate channel is only kept for calls from this side.
 * Intents can ask Dart to show the language dialog, both when the engine is configured and when a
 * new intent arrives. The capture consent result is stored in ScreenCapture before the waiting
 * callback is told.
 */
package com.xingtuqifan.translator;

import android.app.Activity;
import android.content.Intent;

import holders.MergedHolder;

import app.callback.DispatchCallback;
import app.camera.ActionDispatcher;
import app.engine.FlutterEngine;
import app.function.UnaryCallback;
import app.media.DispatchRunnable;
import app.overlay.ScreenCapture;
import io.flutter.embedding.android.FlutterActivity;
import messaging.MessageListener;

/** The app's activity: the Flutter host, with the downloads and payment channels of its own. */
public class MainActivity extends FlutterActivity {
    /**
     * Kept so that passLanguageDialog can call Dart later; it is null until configureFlutterEngine
     * runs.
     */
    public MessageListener screenTranslateChannel;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Download calls go to ActionDispatcher kind 0, over a DownloadManager helper bound to
        // this activity.
        new MessageListener(flutterEngine.executor.messenger, "com.xingtuqifan.translator/downloads", 1)
                .setHandler(new ActionDispatcher(0, new MergedHolder(this)));
        new MessageListener(flutterEngine.executor.messenger, "com.xingtuqifan.translator/payment", 1)
                .setHandler((call, result) -> {
                    // Any method other than "pay" is answered as not implemented, so the Dart call
                    // does not hang.
                    if (!"pay".equals(call.method)) {
                        result.notImplemented();
                        return;
                    }
                    // The payment call blocks, so it runs off the main thread; kind 22 answers on it.
                    new Thread(new DispatchRunnable(this, call.argument("orderInfo"), result, 22)).start();
                });
        // No handler is set; this channel is only used to invoke methods on Dart.
        screenTranslateChannel = new MessageListener(flutterEngine.executor.messenger,
                "com.xingtuqifan.translator/screen_translate", 1);
        // This must come after the channel is assigned above, since passLanguageDialog uses it.
        passLanguageDialog(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent);
        passLanguageDialog(intent);
    }

    /** Opened from the overlay dialog: Dart shows the language settings. */
    private void passLanguageDialog(Intent intent) {
        if (intent != null && intent.getBooleanExtra("screen_translate_language_dialog", false)) {
            // The flag is removed before Dart is asked, so the same intent read again (for example
            // through getIntent in configureFlutterEngine) does not open the dialog twice.
            intent.removeExtra("screen_translate_language_dialog");
            screenTranslateChannel.invokeMethod("showLanguageDialog", null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the capture consent request is handled; other request codes reach just the
        // superclass.
        if (requestCode == DispatchCallback.CAPTURE_CONSENT_REQUEST) {
            // The projection data and result code are stored before the callback runs, so the
            // callback finds them already set.
            ScreenCapture.INSTANCE.setProjectionIntent(data);
            ScreenCapture.INSTANCE.setResultCode(resultCode);
            UnaryCallback consent = DispatchCallback.pendingConsent;
            if (consent != null) {
                // The callback gets true only for RESULT_OK; a canceled dialog gives false.
                consent.invoke(resultCode == Activity.RESULT_OK);
            }
        }
    }
}

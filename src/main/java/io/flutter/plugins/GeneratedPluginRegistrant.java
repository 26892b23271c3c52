/*
 * Adds each plugin in the project to the engine in a fixed order, logging any that fails and going
 * on with the rest.
 */
package io.flutter.plugins;

import android.util.Log;

import app.audio.SimultaneousAudioPlugin;
import app.engine.FlutterEngine;
import app.overlay.ScreenTranslatePlugin;
import app.speech.SpeechRecognizerPlugin;
import app.translate.TranslationPlugin;
import dev.fluttercommunity.plus.share.SharePlusPlugin;
import plugin.EnginePlugin;
import plugin.iflytek.IflytekMscPlugin;
import speech.SparkChainRtasrPlugin;

/** Registers every plugin that the project holds with the engine; GeneratedPluginsRegister finds it. */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        // Registration follows this array's order.
        EnginePlugin[] plugins = {
            new TranslationPlugin(),
            new SpeechRecognizerPlugin(),
            new IflytekMscPlugin(),
            new SparkChainRtasrPlugin(),
            new ScreenTranslatePlugin(),
            new SimultaneousAudioPlugin(),
            new SharePlusPlugin(),
        };
        for (EnginePlugin plugin : plugins) {
            // Each add is guarded, so one failing plugin does not stop the ones after it.
            try {
                flutterEngine.plugins.add(plugin);
            } catch (Exception e) {
                // The log names the failing plugin's class.
                Log.e(TAG, "Error registering plugin " + plugin.getClass().getName(), e);
            }
        }
    }
}

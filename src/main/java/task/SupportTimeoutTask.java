/*
 * Guards an on-device language query with a deadline. The shared flag records that some path has
 * already settled the query, so only the first of this task and the other paths acts on it. When
 * the task gets there first, it tears down the recognizer and executor, then asks the plugin for
 * the broadcast query, which replies through the same callback.
 */
package task;

import android.speech.SpeechRecognizer;

import app.speech.SpeechRecognizerPlugin;

import channel.MethodResult;

import flag.DialogFlag;

import java.util.concurrent.ExecutorService;

/**
 * Posted 400 ms after an on-device language query starts. If neither the support callback nor the
 * exception path has settled the shared flag by then, it releases the recognizer and executor and
 * falls back to the broadcast language query. Kind 2 is the only kind its callers use.
 */
public final class SupportTimeoutTask implements Runnable {
  public final DialogFlag state;
  public final SpeechRecognizerPlugin plugin;
  public final SpeechRecognizer recognizer;
  public final ExecutorService executor;
  public final MethodResult callback;

  public SupportTimeoutTask(
      DialogFlag state, SpeechRecognizerPlugin plugin, SpeechRecognizer recognizer,
      ExecutorService executor, MethodResult callback, int kind) {
    this.state = state;
    this.plugin = plugin;
    this.recognizer = recognizer;
    this.executor = executor;
    this.callback = callback;
  }

  @Override
  public void run() {
    // A flag that is already set means another path settled the query, so nothing is released
    // twice.
    if (state.value) return;
    state.value = true;
    if (plugin.debugLogging) {
      android.util.Log.d("AndroidSpeechToText", "checkRecognitionSupport timed out");
    }
    recognizer.destroy();
    executor.shutdown();
    plugin.sendLanguageDetailsBroadcast(callback);
  }
}

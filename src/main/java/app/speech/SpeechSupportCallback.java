/*
 * Receives the outcome of an on-device recognition support check and turns it into the locales
 * reply. It shares a done flag with the timeout task and the plugin's catch block so that only one
 * of them answers. Whichever handler claims the flag cancels the timeout, destroys the temporary
 * recognizer and shuts down its executor.
 */
package app.speech;

import flag.DialogFlag;

import channel.MethodResult;

import receiver.LanguageDetailsReceiver;

import task.SupportTimeoutTask;

import android.speech.RecognitionSupport;
import android.speech.RecognitionSupportCallback;
import android.speech.SpeechRecognizer;

import java.util.concurrent.ExecutorService;

public final class SpeechSupportCallback implements RecognitionSupportCallback {
  /** Guards against handling both this callback and the timeout. */
  public final DialogFlag state;
  public final SpeechRecognizerPlugin plugin;
  public final SupportTimeoutTask timeoutTask;
  public final SpeechRecognizer recognizer;
  public final ExecutorService executor;
  public final MethodResult callback;

  public SpeechSupportCallback(
      DialogFlag state, SpeechRecognizerPlugin plugin,
      SupportTimeoutTask timeoutTask, SpeechRecognizer recognizer,
      ExecutorService executor, MethodResult callback) {
    this.state = state;
    this.plugin = plugin;
    this.timeoutTask = timeoutTask;
    this.recognizer = recognizer;
    this.executor = executor;
    this.callback = callback;
  }

  @Override
  public void onSupportResult(RecognitionSupport recognitionSupport) {
    // Returns when the timeout or the catch block has already answered.
    if (state.value) return;
    state.value = true;
    // The timeout is removed so it cannot reply a second time.
    plugin.mainHandler.removeCallbacks(timeoutTask);
    recognizer.destroy();
    executor.shutdown();
    // The on-device language list from the support result is passed to the receiver, which answers
    // the method call.
    new LanguageDetailsReceiver(callback)
        .handleLanguages(recognitionSupport.getSupportedOnDeviceLanguages(), null);
  }

  @Override
  public void onError(int errorCode) {
    if (state.value) return;
    state.value = true;
    plugin.mainHandler.removeCallbacks(timeoutTask);
    String msg = "checkRecognitionSupport failed: " + errorCode;
    if (plugin.debugLogging) {
      android.util.Log.d("AndroidSpeechToText", msg);
    }
    recognizer.destroy();
    executor.shutdown();
    // On failure, the reply falls back to the broadcast query for language details.
    plugin.sendLanguageDetailsBroadcast(callback);
  }
}

/*
 * Bridges Android speech recognition to a method channel and an event channel. Method calls check
 * permission state, list supported locales, and start, stop or cancel a listening session, while
 * recognizer callbacks become result, status, level and error events. The initialize reply is
 * parked in pendingPermissionResult while a permission request runs, and
 * onRequestPermissionsResult answers it. Each listen replaces the single recognizer in
 * speechRecognizer, which destroyRecognizer releases after results, errors, cancel and engine
 * detach. The stopRequested and cancelRequested flags carry the caller's intent into onError, and
 * the helper methods post replies and events to the main-looper handler.
 */
package app.speech;

import plugin.EngineBinding;
import plugin.EnginePlugin;

import activity.ActivityBinding;
import activity.ActivityPlugin;

import channel.MethodResult;

import messaging.EventSink;
import messaging.EventStreamHandler;
import messaging.MessageListener;
import messaging.MessageSender;
import messaging.PermissionResultListener;

import receiver.LanguageDetailsReceiver;

import task.SupportTimeoutTask;

import kotlin.Pair;

import collection.EmptyList;
import collection.ListUtils;
import kotlin.collections.MapsKt;

import call.MethodCall;

import dispatch.DispatchRunnable;

import reply.ReplyRunnable;

import config.MutableConfig;

import flag.DialogFlag;

import text.StringHelper;
import text.StringReplacer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import compat.PermissionCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpeechRecognizerPlugin
    implements EnginePlugin, ActivityPlugin, EventSink, EventStreamHandler, PermissionResultListener,
        RecognitionListener {

  /**
   * Names for the method channel and the event channel created in onAttachedToEngine.
   */
  private static final String CHANNEL_NAME = "com.xingtuqifan.translator/android_speech_to_text";
  private static final String EVENT_CHANNEL_NAME = "com.xingtuqifan.translator/android_speech_to_text_events";
  /**
   * Request code passed to the permission request and matched in onRequestPermissionsResult.
   */
  private static final int REQUEST_RECORD_AUDIO = 39041;

  /**
   * Set on engine attach and cleared on detach; most methods treat null as not attached.
   */
  public Context context;
  public Activity activity;
  /**
   * Recognizer for the current listen session, or null when none is active.
   */
  public SpeechRecognizer speechRecognizer;
  /**
   * Replies and events are posted here so they run on the main thread, even when a callback
   * arrives on another thread such as the support-check executor.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set by onListen and cleared by onCancel and on engine detach.
   */
  public MessageSender eventSink;
  public MessageListener methodChannel;
  public MessageListener eventChannel;

  /**
   * Holds the initialize reply while the permission dialog is open; non-null means a request is in
   * flight.
   */
  public MethodResult pendingPermissionResult;
  public boolean debugLogging;
  /**
   * Gate checked by listen; set by initialize and the permission result, and can only fall back to
   * false in onError.
   */
  public boolean recognitionAvailable;
  /**
   * Set by stop and cancel, read and cleared in onError, and cleared at the start of listen and in
   * onResults.
   */
  public boolean stopRequested;
  public boolean cancelRequested;

  public SpeechRecognizerPlugin() {}

  @Override
  public void onAttachedToEngine(EngineBinding binding) {
    context = binding.context;

    // Method calls on this channel are routed to onMethodCall.
    MessageListener methodChannel =
        new MessageListener(binding.messenger, CHANNEL_NAME, 1);
    methodChannel.setHandler(this);
    this.methodChannel = methodChannel;

    // Stream subscribe and cancel on this channel arrive at onListen and onCancel.
    MessageListener eventChannel =
        new MessageListener(binding.messenger, EVENT_CHANNEL_NAME, 0);
    eventChannel.setStreamHandler(this);
    this.eventChannel = eventChannel;
  }

  @Override
  public void onDetachedFromEngine(EngineBinding binding) {
    // Unhooking both channels first stops new calls and subscriptions before the state is cleared.
    MessageListener methodChannel = this.methodChannel;
    if (methodChannel != null) {
      methodChannel.setHandler(null);
    }
    this.methodChannel = null;

    MessageListener eventChannel = this.eventChannel;
    if (eventChannel != null) {
      eventChannel.setStreamHandler(null);
    }
    this.eventChannel = null;

    this.eventSink = null;
    context = null;
    // Releases any active recognizer so it does not outlive the engine.
    destroyRecognizer();
  }

  @Override
  public void onAttachedToActivity(ActivityBinding binding) {
    // The binding must be a MutableConfig, or the cast throws ClassCastException.
    MutableConfig config = (MutableConfig) binding;
    activity = (Activity) config.activity;
    // Registering here is what routes the permission dialog outcome to onRequestPermissionsResult.
    config.addPermissionListener(this);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityBinding binding) {
    MutableConfig config = (MutableConfig) binding;
    activity = (Activity) config.activity;
    config.addPermissionListener(this);
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodResult result) {
    String m = (String) call.method;
    // A null method name is answered like an unknown one.
    if (m == null) { result.notImplemented(); return; }
    switch (m) {
      case "initialize":
        Object debugObj = call.argument("debugLogging");
        // Boolean.TRUE.equals treats a missing or non-Boolean argument as false.
        this.debugLogging = Boolean.TRUE.equals(debugObj);
        Object rpObj = call.argument("requestPermission");
        boolean requestPermission = Boolean.TRUE.equals(rpObj);

        // Initialize checks in order: recognizer service, granted permission, the
        // requestPermission flag, an attached activity, and a request already in flight. Only the
        // last case answers with an error; the others answer true or false. For example,
        // permission not granted, requestPermission true and an activity present leads to the
        // dialog.
        boolean recognizerAvailable =
            context != null && SpeechRecognizer.isRecognitionAvailable(context);
        if (!recognizerAvailable) {
          this.recognitionAvailable = false;
          replySuccess(result, Boolean.FALSE);
          return;
        }

        boolean hasPerm = checkRecordAudioPermission();
        if (hasPerm) {
          this.recognitionAvailable = true;
          replySuccess(result, Boolean.TRUE);
          return;
        }

        if (!requestPermission) {
          this.recognitionAvailable = false;
          replySuccess(result, Boolean.FALSE);
          return;
        }

        Activity act = this.activity;
        if (act == null) {
          this.recognitionAvailable = false;
          replySuccess(result, Boolean.FALSE);
          return;
        }
        // A second initialize while the dialog is open gets an error, and the first one keeps
        // waiting.
        if (this.pendingPermissionResult != null) {
          replyError(result, "MULTIPLE_REQUESTS", "Only one initialize request is allowed");
          return;
        }
        // Stored before the request so onRequestPermissionsResult can answer it; nothing is
        // replied here.
        this.pendingPermissionResult = result;
        PermissionCompat.requestPermissions(
            act,
            new String[] {Manifest.permission.RECORD_AUDIO},
            REQUEST_RECORD_AUDIO);
        return;

      case "hasRecordAudioPermission":
        replySuccess(result, checkRecordAudioPermission());
        return;

      case "locales":
        // Locales path: without permission an empty list is returned. Below API 33 or without a
        // service, the broadcast query is used. Otherwise the on-device support check runs under a
        // timeout.
        int sdkInt = Build.VERSION.SDK_INT;
        if (!checkRecordAudioPermission()) {
          replySuccess(result, EmptyList.INSTANCE);
          return;
        }
        // On-device support can only be queried from API 33.
        boolean recAvailable = sdkInt >= 33 && context != null
            && SpeechRecognizer.isRecognitionAvailable(context);
        if (!recAvailable) {
          sendLanguageDetailsBroadcast(result);
          return;
        }
        Context ctx = this.context;
        if (ctx == null) {
          replySuccess(result, EmptyList.INSTANCE);
          return;
        }
        // A short-lived recognizer separate from speechRecognizer, destroyed by whichever path
        // handles the result first.
        SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(ctx);
        // The support callback is delivered on this executor, which is shut down once a path has
        // claimed the result.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Shared by the timeout task, the support callback and the catch block so that only the
        // first of them replies.
        DialogFlag done = new DialogFlag();

        SupportTimeoutTask timeout = new SupportTimeoutTask(done, this,
                recognizer, executor, result, 2);
        // The timeout runs 400 ms later unless the support callback or the catch block removes it
        // first.
        mainHandler.postDelayed(timeout, 400);

        try {
          recognizer.checkRecognitionSupport(
              new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
              executor,
              new SpeechSupportCallback(done, this,
                      timeout, recognizer, executor, result));
        } catch (Throwable t) {
          // Acts only if neither the callback nor the timeout has already claimed the flag.
          if (!done.value) {
            done.value = true;
            mainHandler.removeCallbacks(timeout);
            String msg = "checkRecognitionSupport exception: " + t;
            if (debugLogging) {
              android.util.Log.d("AndroidSpeechToText", msg);
            }
            recognizer.destroy();
            executor.shutdown();
            // After a failed support check, the reply falls back to the broadcast query.
            sendLanguageDetailsBroadcast(result);
          }
        }
        return;

      case "listen":
        // Listen needs a successful initialize and a permission that is still granted at call
        // time.
        if (!recognitionAvailable || !checkRecordAudioPermission()) {
          replyError(result, "NOT_AVAILABLE", "Speech recognizer unavailable");
          return;
        }
        boolean recognizerAvailable2 =
            context != null && SpeechRecognizer.isRecognitionAvailable(context);
        if (!recognizerAvailable2) {
          replyError(result, "NOT_AVAILABLE", "Speech recognizer unavailable");
          return;
        }
        Context ctx2 = this.context;
        if (ctx2 == null) {
          replyError(result, "NO_CONTEXT", "Plugin not attached");
          return;
        }
        String localeIdRaw = (String) call.argument("localeId");
        // Trimmed here; a blank result is treated as no language further down.
        String localeId = localeIdRaw != null ? StringHelper.trim(localeIdRaw).toString() : null;

        boolean onDevice = Boolean.TRUE.equals(call.argument("onDevice"));
        Object pr = call.argument("partialResults");
        // Partial results default to on; only an explicit false turns them off.
        boolean partialResults = !Boolean.FALSE.equals(pr);
        Integer pauseInt = (Integer) call.argument("pauseForMillis");
        // Defaults when absent are 5000 ms of pause and 60000 ms of listening.
        int pauseFor = pauseInt != null ? pauseInt : 5000;
        Integer listenInt = (Integer) call.argument("listenForMillis");
        int listenFor = listenInt != null ? listenInt : 60000;

        try {
          // Clearing the flags first keeps a stop or cancel from an earlier session from changing
          // how this session's errors are reported.
          cancelRequested = false;
          stopRequested = false;
          // Releases any previous session's recognizer before its replacement is created.
          destroyRecognizer();
          SpeechRecognizer newRecognizer = SpeechRecognizer.createSpeechRecognizer(ctx2);
          newRecognizer.setRecognitionListener(this);
          speechRecognizer = newRecognizer;

          String language = null;
          if (localeId != null && !StringHelper.isBlank(localeId)) {
            // Converts underscore locale ids to hyphenated tags, e.g. "en_US" becomes "en-US".
            language = StringReplacer.replace(localeId, '_', '-');
          }

          Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
          intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
              RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
          intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partialResults);
          intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
          if (language != null) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, language);
          }
          // A pause of zero or less leaves the recognizer's own silence settings in place.
          if (pauseFor > 0) {
            intent.putExtra(
                "android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS",
                (long) pauseFor);
            intent.putExtra(
                "android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS",
                (long) pauseFor);
          }
          // The listen duration is passed as the minimum input length extra; zero or less omits
          // it.
          if (listenFor > 0) {
            intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS",
                (long) listenFor);
          }
          if (onDevice) {
            intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
          }
          if (speechRecognizer != null) {
            speechRecognizer.startListening(intent);
          }
          // "listening" is sent now and again when onReadyForSpeech fires.
          sendStatus("listening");
          // True means listening started, not that anything was recognized.
          replySuccess(result, Boolean.TRUE);
        } catch (Throwable t) {
          // Releases a recognizer that was created but failed to start.
          destroyRecognizer();
          String msg = t.getMessage();
          replyError(result, "START_FAILED", msg != null ? msg : t.toString());
        }
        return;

      case "stop":
        try {
          // Set before stopListening so an error that follows is reported as non-permanent. The
          // recognizer is kept so final results can still arrive in onResults.
          stopRequested = true;
          if (speechRecognizer != null) speechRecognizer.stopListening();
          replySuccess(result, Boolean.TRUE);
        } catch (Throwable t) {
          String msg = t.getMessage();
          replyError(result, "STOP_FAILED", msg != null ? msg : t.toString());
        }
        return;

      case "cancel":
        try {
          // "notListening" is sent only if there was a session to end.
          boolean hadRecognizer = speechRecognizer != null;
          // Set before cancel so the client error that cancel can raise is suppressed in onError.
          cancelRequested = true;
          if (speechRecognizer != null) speechRecognizer.cancel();
          destroyRecognizer();
          if (hadRecognizer) sendStatus("notListening");
          replySuccess(result, Boolean.TRUE);
        } catch (Throwable t) {
          String msg = t.getMessage();
          replyError(result, "CANCEL_FAILED", msg != null ? msg : t.toString());
        }
        return;

      default:
        result.notImplemented();
    }
  }

  @Override
  public void onListen(MessageSender arguments) {
    // The sink the stream handler receives is kept for event delivery until onCancel.
    this.eventSink = arguments;
  }

  @Override
  public void onCancel() {
    this.eventSink = null;
  }

  @Override
  public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Returns false for other request codes so they are left to other listeners.
    if (requestCode != REQUEST_RECORD_AUDIO) return false;
    // An empty grant array, as when the dialog is dismissed, counts as denied.
    boolean granted = grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    this.recognitionAvailable = granted && context != null
        && SpeechRecognizer.isRecognitionAvailable(context);

    MethodResult pending = this.pendingPermissionResult;
    if (pending != null) {
      // Answers the parked initialize call with the recomputed availability.
      replySuccess(pending, Boolean.valueOf(this.recognitionAvailable));
    }
    // Cleared so that a later initialize can request permission again.
    this.pendingPermissionResult = null;

    if (!granted) {
      // A denial is also pushed as a permanent error event.
      sendError("error_permission", "Microphone permission denied", true);
    }
    return true;
  }

  @Override
  public void onReadyForSpeech(Bundle bundle) {
    sendStatus("listening");
  }

  @Override
  public void onBeginningOfSpeech() {
  }

  @Override
  public void onRmsChanged(float v) {
    // Scale the RMS dB value from [-10, 10] to [0, 1].
    float value = (v + 10f) / 20f;
    if (value < 0f) value = 0f;
    if (value > 1f) value = 1f;
    // Level events carry the scaled value as a Double.
    Map<String, Object> map = MapsKt.mapOf(
        new Pair("type", "level"),
        new Pair("level", Double.valueOf(value)));
    DispatchRunnable runnable = new DispatchRunnable(this, map, 20);
    mainHandler.post(runnable);
  }

  @Override
  public void onBufferReceived(byte[] bytes) {
  }

  @Override
  public void onEndOfSpeech() {
  }

  @Override
  public void onError(int error) {
    // A client error right after a cancel request is expected and not reported.
    boolean ignore = cancelRequested && error == SpeechRecognizer.ERROR_CLIENT;
    // Maps each platform error constant to an event code; unknown values keep their number, e.g.
    // 42 becomes "error_unknown_42".
    String code;
    switch (error) {
      case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: code = "error_network_timeout"; break;
      case SpeechRecognizer.ERROR_NETWORK: code = "error_network"; break;
      case SpeechRecognizer.ERROR_AUDIO: code = "error_audio_error"; break;
      case SpeechRecognizer.ERROR_SERVER: code = "error_server"; break;
      case SpeechRecognizer.ERROR_CLIENT: code = "error_client"; break;
      case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: code = "error_speech_timeout"; break;
      case SpeechRecognizer.ERROR_NO_MATCH: code = "error_no_match"; break;
      case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: code = "error_busy"; break;
      case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: code = "error_permission"; break;
      case SpeechRecognizer.ERROR_TOO_MANY_REQUESTS: code = "error_too_many_requests"; break;
      case SpeechRecognizer.ERROR_SERVER_DISCONNECTED: code = "error_server_disconnected"; break;
      case SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED: code = "error_language_not_supported"; break;
      case SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE: code = "error_language_unavailable"; break;
      default: code = "error_unknown_" + error; break;
    }
    String msg = "recognizer error: " + code + " (" + error + "), ignore=" + ignore;
    if (debugLogging) {
      android.util.Log.d("AndroidSpeechToText", msg);
    }

    // The flags are snapshotted and cleared together so this error is classified by the user's
    // intent and the next session starts clean.
    boolean stop = stopRequested;
    boolean cancel = cancelRequested;
    stopRequested = false;
    cancelRequested = false;

    // Re-checks the service so that listen can be refused if the recognizer has become
    // unavailable.
    this.recognitionAvailable = recognitionAvailable && context != null
        && SpeechRecognizer.isRecognitionAvailable(context);

    destroyRecognizer();
    // A suppressed error sends only the status change and no error event.
    if (ignore) {
      sendStatus("notListening");
      return;
    }
    // Permanent only when the user neither stopped nor cancelled; e.g. ERROR_NO_MATCH after stop
    // is sent with permanent false.
    boolean permanent = !stop && !cancel;
    sendError(code, "Speech recognizer error: " + code, permanent);
    sendStatus("notListening");
  }

  /**
   * Sends the final text only when it is non-empty. The status distinguishes "done" from
   * "doneNoResult", e.g. an empty top match yields no result event and "doneNoResult".
   */
  @Override
  public void onResults(Bundle results) {
    String words = extractTopResult(results);
    if (words.length() > 0) sendResult(words, true);
    stopRequested = false;
    cancelRequested = false;
    destroyRecognizer();
    sendStatus(words.length() == 0 ? "doneNoResult" : "done");
  }

  @Override
  public void onPartialResults(Bundle bundle) {
    String words = extractTopResult(bundle);
    // Partial text goes out with isFinal false; empty partials are skipped.
    if (words.length() > 0) sendResult(words, false);
  }

  @Override
  public void onEvent(int eventType, Bundle params) {
  }

  /**
   * Returns the trimmed first candidate, or "" for a null bundle, a missing or empty list, or a
   * null first entry; e.g. [" hello ", "yellow"] gives "hello".
   */
  public static String extractTopResult(Bundle results) {
    ArrayList<String> matches = results != null ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
    if (matches == null) {
      return "";
    }
    String top = (String) ListUtils.firstOrNull(matches);
    String result = top != null ? StringHelper.trim(top).toString() : null;
    return result != null ? result : "";
  }

  /**
   * Destroy failures are swallowed, and finally always clears the field, so this can be called
   * repeatedly and with no recognizer.
   */
  public void destroyRecognizer() {
    try {
      if (speechRecognizer != null) speechRecognizer.destroy();
    } catch (Throwable ignored) {
    } finally {
      speechRecognizer = null;
    }
  }

  /**
   * False when detached, since there is no context to check against.
   */
  public boolean checkRecordAudioPermission() {
    Context ctx = this.context;
    if (ctx == null) return false;
    int result = PermissionCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Locale fallback: an ordered broadcast whose receiver answers the method call; with no context
   * the answer is an empty list.
   */
  public void sendLanguageDetailsBroadcast(MethodResult result) {
    Context ctx = this.context;
    if (ctx == null) {
      replySuccess(result, EmptyList.INSTANCE);
      return;
    }
    Intent detailsIntent = RecognizerIntent.getVoiceDetailsIntent(ctx);
    // When the platform returns no details intent, an explicit language-details action aimed at a
    // fixed package is used instead.
    if (detailsIntent == null) {
      detailsIntent = new Intent("android.speech.action.GET_LANGUAGE_DETAILS");
      detailsIntent.setPackage("com.google.android.googlequicksearchbox");
    }
    ctx.sendOrderedBroadcast(detailsIntent, (String) null,
        new LanguageDetailsReceiver(result), (Handler) null,
        -1, (String) null, (Bundle) null);
  }

  /**
   * Posted to the main thread, so the caller's reply runs on the next loop pass and not inline.
   */
  public void replySuccess(MethodResult result, Serializable success) {
    DispatchRunnable runnable = new DispatchRunnable(result, success, 21);
    mainHandler.post(runnable);
  }

  /**
   * Error replies are also posted to the main thread, keeping them in order with success replies
   * and events.
   */
  public void replyError(MethodResult result, String code, String message) {
    ReplyRunnable runnable =
        new ReplyRunnable(result, code, message, 28);
    mainHandler.post(runnable);
  }

  /**
   * Result events carry the text and whether it is final.
   */
  public void sendResult(String text, boolean isFinal) {
    Map<String, Object> map = MapsKt.mapOf(
        new Pair("type", "result"),
        new Pair("text", text),
        new Pair("isFinal", Boolean.valueOf(isFinal)));
    DispatchRunnable runnable = new DispatchRunnable(this, map, 20);
    mainHandler.post(runnable);
  }

  /**
   * Status events carry one string such as "listening", "notListening", "done" or "doneNoResult".
   */
  public void sendStatus(String status) {
    Map<String, Object> map = MapsKt.mapOf(
        new Pair("type", "status"),
        new Pair("status", status));
    DispatchRunnable runnable = new DispatchRunnable(this, map, 20);
    mainHandler.post(runnable);
  }

  /**
   * Error events carry the code, a message and whether the failure is permanent.
   */
  public void sendError(String code, String message, boolean permanent) {
    Map<String, Object> map = MapsKt.mapOf(
        new Pair("type", "error"),
        new Pair("code", code),
        new Pair("permanent", Boolean.valueOf(permanent)),
        new Pair("message", message));
    DispatchRunnable runnable = new DispatchRunnable(this, map, 20);
    mainHandler.post(runnable);
  }
}

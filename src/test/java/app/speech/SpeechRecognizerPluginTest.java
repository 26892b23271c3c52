/*
 * Tests the speech-to-text plugin over its method channel and its events channel. start builds the
 * activity, optionally registers a recognition service and grants the microphone, then subscribes
 * to the events channel. Every status, level, result and error event then collects in dart.events
 * in order, and the tests compare that list as one string. Recognizer callbacks are fired through
 * Robolectric's shadow of the latest SpeechRecognizer. send and await let a call whose reply waits
 * for a permission prompt or a background lookup be checked later.
 */
package app.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognitionSupport;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import call.MethodCall;
import com.xingtuqifan.translator.DartSide;
import com.xingtuqifan.translator.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerPluginTest {
    private static final String STT = "com.xingtuqifan.translator/android_speech_to_text";
    private static final String EVENTS = STT + "_events";
    private static final String[] MIC = {Manifest.permission.RECORD_AUDIO};

    private MainActivity activity;
    private DartSide dart;

    /** Starts the app; optionally the device has a recognition service and the mic grant. */
    private void start(boolean service, boolean granted) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (service) {
            ShadowPackageManager pm = shadowOf(activity.getPackageManager());
            ComponentName name = new ComponentName("test.speech", "test.speech.Service");
            // A service that answers the RecognitionService interface makes recognition count as
            // available. Without one, initialize answers false and no permission is requested.
            pm.addServiceIfNotPresent(name);
            pm.addIntentFilterForService(name, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        }
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(MIC);
        }
        // Subscribing first means the opening listening status is already recorded.
        dart = new DartSide(activity.engine.executor.messenger).listen(EVENTS);
        dart.success(EVENTS, "listen", null);
    }

    private ShadowSpeechRecognizer recognizer() {
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static Bundle words(String... words) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return bundle;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a call without waiting; the list gets the reply when it comes. */
    private List<Object> send(String method, Object arguments) {
        List<Object> replies = new ArrayList<>();
        // Unlike dart.success, this does not need the reply at once, so calls held by a prompt or
        // a timeout can be checked later.
        dart.bus.sendFromDart(STT, new MethodCall(method, arguments), replies::add);
        idle();
        return replies;
    }

    /** Runs the main looper until the reply of a call sent by {@link #send} comes. */
    private List<Object> await(List<Object> replies) throws InterruptedException {
        // Up to 1000 rounds of 5 ms. The sleep lets background work finish, and idling runs the
        // reply it posted to the main thread.
        for (int i = 0; i < 1000 && replies.isEmpty(); i++) {
            Thread.sleep(5);
            idle();
        }
        return replies;
    }

    /** The user answers the system's permission prompt: its result comes back to the activity. */
    private void answerPermission(int grant) {
        // The permission request launched the system prompt as an activity for result. The answer
        // comes back as the extras that prompt returns: names and grant codes in matching order.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", MIC)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grant}));
        idle();
    }

    @Test
    public void listenedSpeechReachesDartAsFinalResultAndDone() {
        start(true, true);

        assertEquals(true, dart.success(STT, "initialize", Collections.singletonMap("requestPermission", true)));
        // The locale id is trimmed and its underscore turned into a hyphen. pauseForMillis 0
        // leaves out the silence-length extra, and onDevice sets the offline preference. The
        // minimum length is always 60000 ms, and up to 5 results are requested.
        assertEquals(true, dart.success(STT, "listen", Map.of("localeId", " en_US ", "pauseForMillis", 0, "onDevice", true)));
        Intent intent = recognizer().getLastRecognizerIntent();
        assertEquals("en-US", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("en-US", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE));
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        assertTrue(intent.getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false));
        assertEquals(5, intent.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        assertTrue(intent.getBooleanExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, false));
        assertEquals(60000L, intent.getLongExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 0));
        assertTrue(!intent.hasExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS"));

        // An RMS of 15 reaches Dart as level 1.0 in the expected events.
        recognizer().triggerOnRmsChanged(15f);
        // Partial text is trimmed and an empty partial is dropped. Of the final results only the
        // first is sent, trimmed and marked final.
        recognizer().triggerOnPartialResults(words(" hello "));
        recognizer().triggerOnPartialResults(words(""));
        recognizer().triggerOnResults(words(" hello world ", "yellow world"));
        // stop ends the session with a done status and destroys the recognizer.
        assertEquals(true, dart.success(STT, "stop", null));

        assertEquals("[{type=status, status=listening}, {type=level, level=1.0},"
                + " {type=result, text=hello, isFinal=false}, {type=result, text=hello world, isFinal=true},"
                + " {type=status, status=done}]", dart.events.toString());
        assertTrue(recognizer().isDestroyed());
    }

    @Test
    public void permissionIsAskedOnceAndTheActivityResultCompletesInitialize() {
        start(true, false);

        // Without the grant and without requestPermission, initialize answers false at once,
        // listen errors with NOT_AVAILABLE and locales is empty.
        assertEquals(false, dart.success(STT, "initialize", null));
        assertEquals(false, dart.success(STT, "hasRecordAudioPermission", null));
        assertEquals("NOT_AVAILABLE", dart.errorCode(STT, "listen", null));
        assertEquals(Collections.emptyList(), dart.success(STT, "locales", null));

        // This initialize is held until the prompt is answered; a second one sent meanwhile errors
        // with MULTIPLE_REQUESTS.
        List<Object> held = send("initialize", Collections.singletonMap("requestPermission", true));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(MIC), Arrays.asList(request.requestedPermissions));
        assertEquals("MULTIPLE_REQUESTS", dart.errorCode(STT, "initialize", Collections.singletonMap("requestPermission", true)));
        // Another request code is left to other listeners.
        activity.onRequestPermissionsResult(1, MIC, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(Collections.emptyList(), held);

        // A denial answers the held call false and sends a permanent error_permission event.
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(Collections.singletonList(Arrays.asList("success", false)), held);
        assertEquals("[{type=error, code=error_permission, permanent=true, message=Microphone permission denied}]",
                dart.events.toString());

        // The pending reply was cleared: a new initialize may prompt again, and a grant answers true.
        held = send("initialize", Collections.singletonMap("requestPermission", true));
        // The app grant matches the answer given next, so the held call answers true and listen
        // works afterwards.
        shadowOf(activity.getApplication()).grantPermissions(MIC);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(Collections.singletonList(Arrays.asList("success", true)), held);
        assertEquals(true, dart.success(STT, "listen", null));
    }

    @Test
    public void withoutARecognitionServiceNothingIsAskedAndInitializeAnswersFalse() {
        start(false, false);

        assertEquals(false, dart.success(STT, "initialize", Collections.singletonMap("requestPermission", true)));
        assertEquals("NOT_AVAILABLE", dart.errorCode(STT, "listen", null));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void errorsArePermanentUnlessStoppedAndTheClientErrorAfterCancelIsDropped() {
        start(true, true);
        dart.success(STT, "initialize", null);

        dart.success(STT, "listen", null);
        // ERROR_NO_MATCH during listening is reported as permanent, and notListening follows.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        dart.success(STT, "listen", null);
        dart.success(STT, "stop", null);
        // Code 42 is no known error, so it is named error_unknown_42; coming after stop, it is not
        // permanent.
        recognizer().triggerOnError(42);
        dart.success(STT, "listen", null);
        // Keeps this recognizer's shadow, since the cancel below destroys it.
        ShadowSpeechRecognizer cancelled = recognizer();
        dart.success(STT, "cancel", null);
        // ERROR_CLIENT from the cancelled recognizer adds no event. The second cancel still
        // reports notListening.
        cancelled.triggerOnError(SpeechRecognizer.ERROR_CLIENT);
        dart.success(STT, "cancel", null);
        idle();

        assertEquals("[{type=status, status=listening},"
                + " {type=error, code=error_no_match, permanent=true, message=Speech recognizer error: error_no_match},"
                + " {type=status, status=notListening}, {type=status, status=listening},"
                + " {type=error, code=error_unknown_42, permanent=false, message=Speech recognizer error: error_unknown_42},"
                + " {type=status, status=notListening}, {type=status, status=listening},"
                + " {type=status, status=notListening}, {type=status, status=notListening}]", dart.events.toString());
        assertTrue(cancelled.isDestroyed());
    }

    @Test
    public void localesComeFromOnDeviceSupportOrTheLanguageBroadcastAfterTimeout() throws InterruptedException {
        start(true, true);

        // The service's on-device language list answers locales. Each entry becomes an underscore
        // id plus its display name.
        List<Object> reply = send("locales", null);
        recognizer().triggerSupportResult(new RecognitionSupport.Builder()
                .setSupportedOnDeviceLanguages(Arrays.asList("en-US", "de-DE")).build());
        assertEquals(Collections.singletonList(Arrays.asList("success",
                Arrays.asList("en_US:English (United States)", "de_DE:German (Germany)"))), await(reply));

        // No answer from the service within 400 ms: the ordered broadcast asks for the languages.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = new Bundle();
                extras.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList("en-US", "fr-FR")));
                extras.putString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "fr-FR");
                setResultExtras(extras);
            }
        }, new IntentFilter("android.speech.action.GET_LANGUAGE_DETAILS"), Context.RECEIVER_EXPORTED);
        reply = send("locales", null);
        ShadowSpeechRecognizer late = recognizer();
        // Advancing the looper 400 ms with no support result makes the plugin fall back to the
        // broadcast. The preferred language is listed first, then the rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Collections.singletonList(Arrays.asList("success",
                Arrays.asList("fr_FR:French (France)", "en_US:English (United States)"))), await(reply));

        // The recognizer created for the timed-out lookup is destroyed.
        assertTrue(late.isDestroyed());
    }
}

// Stand-in for the Dart side of the app, used by the start command (README): launches MainActivity
// under Robolectric and plays channel calls from a file, one a line:
//   <channel> <method> <JSON arguments>
// It prints each reply (success value, error code and message, or not implemented), each event
// that a plugin sends back and each call that Android makes on a channel. Lines starting with '#'
// are skipped. In the arguments, {"bytesOf": "path"} stands for the bytes of that file.
// It also plays the user and the system: drawing over other apps is allowed, the screen-capture
// consent is given (with a projection token), other activities started for a result are dismissed,
// started services run and stopped ones are destroyed.
package io.flutter.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.speech.RecognitionService;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import app.callback.DispatchCallback;
import app.ui.MessageBus;
import call.MethodCall;
import com.xingtuqifan.translator.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DartDriver {
    private static final long REPLY_TIMEOUT_MS = 20000;

    public static void main(String[] args) {
        System.setProperty("dart.calls", args[0]);
        Result result = new JUnitCore().run(DartDriver.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("driver failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(true);
        MessageBus bus = activity.engine.executor.messenger;
        // The device: a speech recognition service is installed and the microphone is allowed.
        ComponentName speech = new ComponentName("device.speech", "device.speech.RecognitionService");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(speech);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(speech, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<String> lines = Files.readAllLines(new File(System.getProperty("dart.calls")).toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2 || parts[0].startsWith("#")) {
                continue;
            }
            String channel = parts[0];
            bus.setDartHandler(channel, (message, reply) -> {
                if (message instanceof MethodCall) {
                    MethodCall call = (MethodCall) message;
                    System.out.println("  call from Android on " + channel + ": " + call.method + " " + call.arguments);
                    reply.reply(Arrays.asList("success", null));
                } else {
                    System.out.println("  event on " + channel + ": " + show(((List<?>) message).get(1)));
                }
            });
            Object arguments = parts.length > 2 ? toJava(new JSONArray("[" + parts[2] + "]").get(0)) : null;
            AtomicReference<Object> answer = new AtomicReference<>();
            System.out.println("> " + channel + " " + parts[1] + (arguments == null ? "" : " " + show(arguments)));
            bus.sendFromDart(channel, new MethodCall(parts[1], arguments),
                    reply -> answer.set(reply == null ? "not implemented" : reply));
            long deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
            while (answer.get() == null && System.currentTimeMillis() < deadline) {
                // Device time passes as the driver waits, so delayed posts (timeouts) run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                playSystem(activity);
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            playSystem(activity);
            Object reply = answer.get();
            if (reply instanceof List && "success".equals(((List<?>) reply).get(0))) {
                System.out.println("  reply: success " + show(((List<?>) reply).get(1)));
            } else if (reply instanceof List) {
                List<?> error = (List<?>) reply;
                System.out.println("  reply: error " + error.get(1) + ": " + error.get(2));
            } else {
                System.out.println("  reply: " + (reply == null ? "none within " + REPLY_TIMEOUT_MS + " ms" : reply));
            }
        }
    }

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int servicesSeen;

    private void playSystem(MainActivity activity) throws Exception {
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        if (ask != null && ask.requestCode == DispatchCallback.CAPTURE_CONSENT_REQUEST) {
            IInterface token = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                    new Class<?>[] {IMediaProjection.class}, (proxy, method, args) ->
                            method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null);
            Bundle data = new Bundle();
            data.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder() {
                @Override
                public IInterface queryLocalInterface(String descriptor) {
                    return token;
                }
            });
            shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtras(data));
        } else if (ask != null) {
            // Any other activity started for a result (the share chooser) is dismissed.
            shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        }
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        for (; servicesSeen < started.size(); servicesSeen++) {
            Intent intent = started.get(servicesSeen);
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            services.computeIfAbsent(type.getName(), name -> Robolectric.buildService(type, intent).create())
                    .withIntent(intent).startCommand(0, servicesSeen);
        }
        for (Intent stopped; (stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
    }

    private static String show(Object value) {
        if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        }
        if (value instanceof Map) {
            Map<Object, String> shown = new HashMap<>();
            ((Map<?, ?>) value).forEach((key, item) -> shown.put(key, show(item)));
            return shown.toString();
        }
        return String.valueOf(value);
    }

    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (object.length() == 1 && object.has("bytesOf")) {
                return Files.readAllBytes(new File(object.getString("bytesOf")).toPath());
            }
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}

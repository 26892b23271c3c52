/*
 * Runs each message-channel setUp function through an in-process bus that takes the Dart
 * messenger's place. Each row binds one setUp to a recording test api, sends one message, and
 * expects exactly one logged call and a one-element success reply. A shared failure field makes
 * every test api throw after logging, which checks the shapes of error replies. Setting up with a
 * null api must leave each channel without a handler. The test apis are inner classes, so they all
 * log to the same calls list.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import app.ui.MessageBus;
import camera.CameraApi;
import camera.CameraApiError;
import camera.CameraProxyApi;
import camera.DefaultCodec;
import camera.HostApi;
import camera.LiveDataProxy;
import camera.PigeonApiDelegate;
import camera.PigeonApiHost;
import camera.PreviewCodecSource;
import proxies.ProxyHolder;

/** The twelve camera setUp classes, driven as Dart would through the messenger. */
public class CameraHostApiTest {
    /**
     * Channel names are this prefix plus "Class.method", as in the second column of each row.
     */
    private static final String PREFIX = "dev.flutter.pigeon.camera_android_camerax.";

    /**
     * setUp registers its handlers on this bus, and send delivers messages through it the way Dart
     * would.
     */
    private final MessageBus bus = new MessageBus();
    /**
     * Cleared for each row in the routing test, so each row must log exactly one call.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Null normally; once a test sets it, every test api method logs its call and then throws it.
     */
    private RuntimeException failure;

    /** Records the api call as "name[args]"; throws the failure a test sets. */
    private void log(String name, Object... args) {
        // Arrays.asList renders the arguments in brackets, so a list argument nests, as in
        // "filter[selector, [preview, capture]]".
        calls.add(name + Arrays.asList(args));
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * Lets each row hold its setUp call as a lambda that binds either the api or null.
     */
    interface Bind {
        void setUp(boolean withApi);
    }

    /** One channel of each setUp class: binder, channel, message, expected api call, expected result. */
    private Object[][] rows() {
        // Fresh test apis on every call, so each test can call rows() for itself.
        HostApi host = new TestHostApi();
        CameraApi camera = new TestCameraApi();
        CameraProxyApi proxy = new TestCameraProxyApi();
        PigeonApiHost pigeonHost = new TestPigeonApiHost();
        PigeonApiDelegate delegate = new TestPigeonApiDelegate();
        LiveDataProxy liveData = new TestLiveDataProxy();
        ProxyHolder preview = new TestProxyHolder();
        List<String> useCases = Arrays.asList("preview", "capture");
        // Row columns: binder, channel suffix, message arguments, expected log entry, expected
        // reply value. Void methods reply null. CameraControl's 3 comes back as 2 because its test
        // api subtracts one, filter keeps only the first use case, and the ImageAnalysis row shows
        // a null rotation passing through.
        return new Object[][] {
            {(Bind) b -> Camera2CameraInfoHostApi.setUp(bus, b ? host : null), "Camera2CameraInfo.getCameraCharacteristic", Arrays.asList("info", "key"), "getCameraCharacteristic[info, key]", "value"},
            {(Bind) b -> CameraControlHostApi.setUp(bus, b ? camera : null), "CameraControl.setExposureCompensationIndex", Arrays.asList("control", 3), "setExposureCompensationIndex[control, 3]", 2L},
            {(Bind) b -> CameraSelectorHostApi.setUp(bus, b ? camera : null), "CameraSelector.filter", Arrays.asList("selector", useCases), "filter[selector, [preview, capture]]", Collections.singletonList("preview")},
            {(Bind) b -> DeviceOrientationManagerHostApi.setUp(bus, b ? host : null), "DeviceOrientationManager.getDefaultDisplayRotation", Arrays.asList("manager"), "getDefaultDisplayRotation[manager]", 90L},
            {(Bind) b -> FallbackStrategyMessagesKt.setUp(bus, b ? pigeonHost : null), "FallbackStrategy.lowerQualityOrHigherThan", Arrays.asList(7, "hd"), "lowerQualityOrHigherThan[7, hd]", null},
            {(Bind) b -> FocusMeteringActionMessagesKt.setUp(bus, b ? delegate : null), "FocusMeteringActionBuilder.withMode", Arrays.asList(8, "point", "af"), "withMode[8, point, af]", null},
            {(Bind) b -> ImageAnalysisMessagesKt.setUp(bus, b ? pigeonHost : null), "ImageAnalysis.pigeon_defaultConstructor", Arrays.asList(9, "resolution", null), "analysis[9, resolution, null]", null},
            {(Bind) b -> ImageCaptureMessagesKt.setUp(bus, b ? delegate : null), "ImageCapture.takePicture", Arrays.asList("capture"), "takePicture[capture]", "/pictures/1.jpg"},
            {(Bind) b -> LiveDataApi.setUp(bus, b ? liveData : null), "LiveData.getValue", Arrays.asList("state"), "getValue[state]", "open"},
            {(Bind) b -> PendingRecordingApi.setUp(bus, b ? proxy : null), "PendingRecording.withAudioEnabled", Arrays.asList("pending", true), "withAudioEnabled[pending, true]", "pending-audio"},
            {(Bind) b -> PreviewApi.setUp(bus, b ? preview : null), "Preview.setSurfaceProvider", Arrays.asList("preview", "services"), "setSurfaceProvider[preview, services]", 42L},
            {(Bind) b -> ProcessCameraProviderApi.setUp(bus, b ? proxy : null), "ProcessCameraProvider.bindToLifecycle", Arrays.asList("provider", "back", useCases), "bindToLifecycle[provider, back, [preview, capture]]", "camera"},
        };
    }

    private Object send(String channel, List<?> message) {
        // "no reply" marks a callback that never ran, which keeps it apart from a real null reply;
        // reading it straight after sendFromDart relies on the bus replying before it returns.
        AtomicReference<Object> answer = new AtomicReference<>("no reply");
        bus.sendFromDart(PREFIX + channel, message, answer::set);
        return answer.get();
    }

    @Test
    public void eachSetUpRoutesItsChannelToTheApiMethodAndRepliesItsResult() {
        for (Object[] row : rows()) {
            calls.clear();
            ((Bind) row[0]).setUp(true);
            Object reply = send((String) row[1], (List<?>) row[2]);
            // The channel name serves as the assertion message, so a failing row is named.
            assertEquals((String) row[1], Collections.singletonList(row[3]), calls);
            // A success reply wraps the value in a one-element list, null included.
            assertEquals((String) row[1], Collections.singletonList(row[4]), reply);
        }
    }

    @Test
    public void apiErrorsComeBackAsErrorReplies() {
        // Row 7 is ImageCapture.takePicture.
        Object[] row = rows()[7];
        ((Bind) row[0]).setUp(true);
        failure = new CameraApiError("NO_CAMERA", "camera closed", "id 3");
        // A CameraApiError reply is its code, message and details, in that order.
        assertEquals(Arrays.asList("NO_CAMERA", "camera closed", "id 3"), send((String) row[1], (List<?>) row[2]));
        // Next, a plain runtime exception from the same method.
        failure = new IllegalStateException("busy");
        List<?> reply = (List<?>) send((String) row[1], (List<?>) row[2]);
        // Any other exception replies with its simple class name, its toString and a
        // cause-and-stack-trace string.
        assertEquals(Arrays.asList("IllegalStateException", "java.lang.IllegalStateException: busy"), reply.subList(0, 2));
        // The stack trace text starts with the exception's own toString, after a null cause.
        assertTrue(reply.get(2).toString().startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: busy"));
    }

    @Test
    public void setUpWithNullApiClearsTheHandlers() {
        // setUp(true) and then setUp(false) on the same channel, so the second call must remove
        // what the first registered.
        for (Object[] row : rows()) {
            ((Bind) row[0]).setUp(true);
            ((Bind) row[0]).setUp(false);
            // After the null setUp the message reaches no handler, and the reply is null rather
            // than an error list.
            assertNull(row[1].toString(), send((String) row[1], (List<?>) row[2]));
        }
        // No api method ran for any row, so the handlers were removed rather than left answering.
        assertEquals(Collections.emptyList(), calls);
    }

    private class TestHostApi extends HostApi {
        /**
         * Each test api passes its base constructor what that base needs: a supplier of a
         * DefaultCodec here, a PreviewCodecSource registrar for the others.
         */
        TestHostApi() { super(() -> new DefaultCodec(1)); }
        @Override public void from(long id, Object cameraInfo) { log("from", id, cameraInfo); }
        @Override public String getCameraId(Object instance) { log("getCameraId", instance); return "0"; }
        @Override public Object getCameraCharacteristic(Object instance, Object key) { log("getCameraCharacteristic", instance, key); return "value"; }
        /**
         * Constructors log a short tag such as "orientation" or "analysis" instead of their method
         * name, which tells apart the classes that share one test api.
         */
        @Override public void pigeon_defaultConstructor(long id) { log("orientation", id); }
        @Override public void startListeningForDeviceOrientationChange(Object instance) { log("startListening", instance); }
        @Override public void stopListeningForDeviceOrientationChange(Object instance) { log("stopListening", instance); }
        /**
         * Returns 90, which the DeviceOrientationManager row expects back as 90L.
         */
        @Override public long getDefaultDisplayRotation(Object instance) { log("getDefaultDisplayRotation", instance); return 90; }
        @Override public String getUiOrientation(Object instance) { log("getUiOrientation", instance); return "PORTRAIT_UP"; }
    }

    private class TestCameraApi extends CameraApi {
        TestCameraApi() { super(() -> new DefaultCodec(1)); }
        @Override public void enableTorch(Object instance, boolean torch) { log("enableTorch", instance, torch); }
        @Override public void setZoomRatio(Object instance, double ratio) { log("setZoomRatio", instance, ratio); }
        @Override public Object startFocusAndMetering(Object instance, Object action) { log("startFocusAndMetering", instance, action); return "result"; }
        @Override public void cancelFocusAndMetering(Object instance) { log("cancelFocusAndMetering", instance); }
        /**
         * Returns one less than the index, so the CameraControl row sends 3 and expects 2.
         */
        @Override public Long setExposureCompensationIndex(Object instance, long index) { log("setExposureCompensationIndex", instance, index); return index - 1; }
        @Override public void pigeon_defaultConstructor(long id, Object lensFacing) { log("selector", id, lensFacing); }
        @Override public void defaultBackCamera(long id) { log("defaultBackCamera", id); }
        @Override public void defaultFrontCamera(long id) { log("defaultFrontCamera", id); }
        /**
         * Keeps only the first element, so the row's two use cases reply as ["preview"].
         */
        @Override public List<?> filter(Object instance, List<?> infos) { log("filter", instance, infos); return infos.subList(0, 1); }
    }

    private class TestCameraProxyApi extends CameraProxyApi {
        TestCameraProxyApi() { super(new PreviewCodecSource()); }
        /**
         * Appends "-audio" to the instance, so "pending" comes back as "pending-audio".
         */
        @Override public Object withAudioEnabled(Object instance, boolean muted) { log("withAudioEnabled", instance, muted); return instance + "-audio"; }
        @Override public Object asPersistentRecording(Object instance) { log("asPersistentRecording", instance); return instance; }
        @Override public Object start(Object instance, Object listener) { log("start", instance, listener); return "recording"; }
        /**
         * There is no instance argument, so the log entry is "getInstance[]".
         */
        @Override public Object getInstance() { log("getInstance"); return "provider"; }
        @Override public List<?> getAvailableCameraInfos(Object instance) { log("getAvailableCameraInfos", instance); return Collections.emptyList(); }
        @Override public Object bindToLifecycle(Object instance, Object selector, List<?> useCases) { log("bindToLifecycle", instance, selector, useCases); return "camera"; }
        @Override public boolean isBound(Object instance, Object useCase) { log("isBound", instance, useCase); return true; }
        @Override public void unbind(Object instance, List<?> useCases) { log("unbind", instance, useCases); }
        @Override public void unbindAll(Object instance) { log("unbindAll", instance); }
    }

    private class TestPigeonApiHost extends PigeonApiHost {
        TestPigeonApiHost() { super(new PreviewCodecSource()); }
        /**
         * Of these four, only lowerQualityOrHigherThan has a row here.
         */
        @Override public void higherQualityOrLowerThan(long id, Object quality) { log("higherQualityOrLowerThan", id, quality); }
        @Override public void higherQualityThan(long id, Object quality) { log("higherQualityThan", id, quality); }
        @Override public void lowerQualityOrHigherThan(long id, Object quality) { log("lowerQualityOrHigherThan", id, quality); }
        @Override public void lowerQualityThan(long id, Object quality) { log("lowerQualityThan", id, quality); }
        /**
         * The null rotation from the ImageAnalysis row reaches this Long parameter unchanged and
         * is logged as "analysis[9, resolution, null]".
         */
        @Override public void pigeon_defaultConstructor(long id, Object resolution, Long rotation) { log("analysis", id, resolution, rotation); }
        @Override public void setAnalyzer(Object instance, Object analyzer) { log("setAnalyzer", instance, analyzer); }
        @Override public void clearAnalyzer(Object instance) { log("clearAnalyzer", instance); }
        @Override public void setTargetRotation(Object instance, long rotation) { log("setTargetRotation", instance, rotation); }
    }

    /**
     * Serves both FocusMeteringActionBuilder and ImageCapture, whose constructors differ in their
     * parameter count.
     */
    private class TestPigeonApiDelegate extends PigeonApiDelegate {
        TestPigeonApiDelegate() { super(new PreviewCodecSource()); }
        @Override public void pigeon_defaultConstructor(long id, Object point) { log("builder", id, point); }
        @Override public void withMode(long id, Object point, Object mode) { log("withMode", id, point, mode); }
        @Override public void addPoint(Object instance, Object point) { log("addPoint", instance, point); }
        @Override public void addPointWithMode(Object instance, Object point, Object mode) { log("addPointWithMode", instance, point, mode); }
        @Override public void disableAutoCancel(Object instance) { log("disableAutoCancel", instance); }
        @Override public Object build(Object instance) { log("build", instance); return "action"; }
        @Override public void pigeon_defaultConstructor(long id, Object resolution, Long rotation, Object flash) { log("capture", id, resolution, rotation, flash); }
        @Override public void setFlashMode(Object instance, Object flash) { log("setFlashMode", instance, flash); }
        /**
         * The fixed path that both the routing row and the error test expect from the takePicture
         * channel.
         */
        @Override public String takePicture(Object instance) { log("takePicture", instance); return "/pictures/1.jpg"; }
        @Override public void setTargetRotation(Object instance, long rotation) { log("setTargetRotation", instance, rotation); }
    }

    private class TestLiveDataProxy extends LiveDataProxy {
        TestLiveDataProxy() { super(new PreviewCodecSource()); }
        @Override public void observe(Object instance, Object observer) { log("observe", instance, observer); }
        @Override public void removeObservers(Object instance) { log("removeObservers", instance); }
        @Override public Object getValue(Object instance) { log("getValue", instance); return "open"; }
    }

    private class TestProxyHolder extends ProxyHolder {
        TestProxyHolder() { super(new PreviewCodecSource()); }
        @Override public void pigeon_defaultConstructor(long id, Object resolution, Long rotation) { log("preview", id, resolution, rotation); }
        /**
         * Returns 42, the texture id the Preview row expects.
         */
        @Override public long setSurfaceProvider(Object instance, Object services) { log("setSurfaceProvider", instance, services); return 42; }
        @Override public void releaseSurfaceProvider(Object instance) { log("releaseSurfaceProvider", instance); }
        @Override public Object getResolutionInfo(Object instance) { log("getResolutionInfo", instance); return "640x480"; }
        @Override public void setTargetRotation(Object instance, long rotation) { log("setTargetRotation", instance, rotation); }
        @Override public boolean surfaceProducerHandlesCropAndRotation(Object instance) { log("surfaceProducerHandlesCropAndRotation", instance); return false; }
    }
}

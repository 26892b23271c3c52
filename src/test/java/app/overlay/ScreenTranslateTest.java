/*
 * Drives screen translation end to end from the Dart side. The start call checks overlay
 * permission and asks for capture consent. The overlay service then shows a floating button, and a
 * tap captures the screen through a virtual display. A second engine then opens on the saved
 * capture and talks over its own UI channel. @Before builds MainActivity and allows overlays.
 * @After destroys any service still running and clears the static ScreenCapture state, so consent
 * and the current capture never leak into the next test. FramePlanes gives captured frames real
 * pixels, and runUntil idles the main looper while the capture thread works.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.Image;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import app.callback.DispatchCallback;
import call.MethodCall;
import com.xingtuqifan.translator.DartSide;
import com.xingtuqifan.translator.MainActivity;
import com.xingtuqifan.translator.R;
import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTranslateTest.FramePlanes.class)
public class ScreenTranslateTest {
    private static final String ST = "com.xingtuqifan.translator/screen_translate";
    private static final String UI = ST + "_overlay_ui";

    /**
     * Robolectric's images have no pixel planes: this gives each frame one RGBA plane, half white,
     * with 8 pixels of row padding that the last row lacks, as displays give.
     */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class FramePlanes extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            // Each row holds w pixels plus 8 of padding, but the last row stops at w. The buffer
            // is therefore (h-1)*stride+w pixels of 4 bytes each: for w=4 and h=2, stride is 12,
            // there are 16 pixels and 64 bytes.
            int w = getWidth();
            int stride = w + 8;
            ByteBuffer pixels = ByteBuffer.allocate(((getHeight() - 1) * stride + w) * 4);
            while (pixels.hasRemaining()) {
                // position/4 is the pixel index and % stride gives its column. Columns below w/2
                // are white; the rest, padding included, get the other value. For w=4, pixel 13 is
                // column 1 and so white.
                pixels.putInt(pixels.position() / 4 % stride < w / 2 ? 0xFFFFFFFF : 0x2040A0FF);
            }
            return new Image.Plane[] {new Image.Plane() {
                // Strides are in bytes. A reader must step rows by stride*4, not width*4, since
                // every row but the last carries the padding.
                public int getRowStride() { return stride * 4; }
                public int getPixelStride() { return 4; }
                public ByteBuffer getBuffer() { return pixels; }
            }};
        }
    }

    private MainActivity activity;
    private DartSide dart;
    private ServiceController<ScreenTranslateOverlayService> controller;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity.engine.executor.messenger);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopService() {
        if (controller != null) {
            controller.destroy();
        }
        ScreenCapture.INSTANCE.setResultCode(0);
        ScreenCapture.current = null;
    }

    /** The consent as the system hands it back: a projection token in the result data. */
    private static Intent consent() {
        // A dynamic proxy implements IMediaProjection. Every call does nothing and returns false
        // for boolean, 0 for int and null otherwise.
        IInterface projection = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? false : type == int.class ? 0 : null;
                });
        Bundle extras = new Bundle();
        // The token travels as a binder extra whose queryLocalInterface returns the proxy, so
        // reading it yields the proxy with no remote call.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        });
        return new Intent().putExtras(extras);
    }

    /** Sends start as Dart does and answers the consent screen with the given result. */
    private List<Object> start(int consentResult, Intent data) {
        List<Object> reply = new ArrayList<>();
        // Sent raw because start holds its answer until the consent result comes back, so the
        // reply cannot be awaited here.
        dart.bus.sendFromDart(ST, new MethodCall("start", Map.of("sourceLang", "en", "targetLang", "zh")), reply::add);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        // If start asked for consent, it must not have replied yet. The result is then delivered
        // and the looper idled, so the held reply is sent.
        if (ask != null && ask.requestCode == DispatchCallback.CAPTURE_CONSENT_REQUEST) {
            assertTrue(reply.isEmpty());
            shadowOf(activity).receiveResult(ask.intent, consentResult, data);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    private ScreenTranslateOverlayService runService() {
        // Starts the service with the intent the app last asked for, as the system would.
        return runService(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    private ScreenTranslateOverlayService runService(Intent started) {
        // Runs onStartCommand with no flags and start id 1. The controller is kept so @After can
        // destroy the service.
        controller = Robolectric.buildService(ScreenTranslateOverlayService.class, started).create().startCommand(0, 1);
        return controller.get();
    }

    private static void tap(View view) {
        // A down and an up 10 ms apart at the same point count as a tap; longPress holds 500 ms
        // instead.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Runs the main looper (where the capture thread posts its setup) until the condition holds. */
    private static void runUntil(BooleanSupplier done) {
        // The 30-second cap makes a capture that never finishes fail the test instead of hanging
        // it. The yield gives the capture thread time between idles.
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void startTapTranslateCloseStop() throws Exception {
        // start's reply list holds a single reply, itself the success list with true.
        assertEquals(List.of("success", true), start(Activity.RESULT_OK, consent()).get(0));
        ScreenTranslateOverlayService service = runService();
        assertEquals(true, dart.success(ST, "isRunning", null));
        View fab = service.fabLayout;
        assertEquals(View.VISIBLE, fab.getVisibility());
        // The projection tells whether the captured content shows; the idle button follows it.
        new MediaProjectionCallback(null).onCapturedContentVisibilityChanged(false);
        assertEquals(View.GONE, fab.getVisibility());
        new MediaProjectionCallback(null).onCapturedContentVisibilityChanged(true);
        assertEquals(View.VISIBLE, fab.getVisibility());

        // The tap hides the button at once, before any capture exists.
        tap(fab);
        assertEquals(View.GONE, fab.getVisibility());
        // The capture thread arms the virtual display; the display then draws one frame.
        runUntil(() -> ScreenCapture.current != null);
        Surface screen = ScreenCapture.INSTANCE.getVirtualDisplay().getSurface();
        // The virtual display draws nothing on its own. Locking and posting one canvas sends a
        // frame to the image reader, where FramePlanes fills it.
        screen.unlockCanvasAndPost(screen.lockCanvas(null));
        runUntil(() -> service.overlayEngine != null);

        DartSide overlay = new DartSide(service.overlayEngine.executor.messenger);
        // consumeInitSession hands over the languages given to start and the path of the saved
        // capture. It does so only once: the second call returns null.
        Map<?, ?> init = (Map<?, ?>) overlay.success(UI, "consumeInitSession", null);
        assertEquals("en", init.get("sourceLang"));
        assertEquals("zh", init.get("targetLang"));
        byte[] jpeg = Files.readAllBytes(new File((String) init.get("path")).toPath());
        // The first two bytes must form the JPEG start-of-image marker 0xFFD8, so the capture was
        // written as a JPEG.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        assertNull(overlay.success(UI, "consumeInitSession", null));
        assertEquals(View.GONE, fab.getVisibility());

        // Closing the overlay tears down its engine and brings the button back.
        overlay.success(UI, "closeOverlay", null);
        assertNull(service.overlayEngine);
        assertEquals(View.VISIBLE, fab.getVisibility());

        assertEquals(true, dart.success(ST, "stop", null));
        // The service is destroyed by hand because stop does not destroy it here. controller is
        // cleared so @After does not destroy it a second time.
        controller.destroy();
        controller = null;
        assertEquals(false, dart.success(ST, "isRunning", null));
    }

    @Test
    public void startAsksForWhatIsMissing() {
        // Without overlay permission, start answers false and opens the overlay-permission
        // settings screen.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(List.of("success", false), start(Activity.RESULT_OK, consent()).get(0));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // A cancelled consent answers false and starts no service.
        assertEquals(List.of("success", false), start(Activity.RESULT_CANCELED, null).get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        // Once the plugin is detached from the activity, start errors with NO_ACTIVITY.
        activity.engine.plugins.detachFromActivity();
        assertEquals("NO_ACTIVITY", dart.errorCode(ST, "start", Map.of()));
    }

    @Test
    public void failedAutoCaptureShowsButtonAgainAndAttachRunsOnce() {
        // No consent was given, so the first capture (500 ms after the start) yields no file.
        ScreenTranslateOverlayService service = runService(new Intent(RuntimeEnvironment.getApplication(), ScreenTranslateOverlayService.class));
        View fab = service.fabLayout;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, fab.getVisibility());
        runUntil(() -> fab.getVisibility() == View.VISIBLE);
        assertNull(service.overlayEngine);
        assertNull(service.translationCache);

        // A second OverlayTask run keeps the engine the first one attached. While that overlay is
        // attached, tapping the button leaves it visible.
        new OverlayTask(service, 1, (byte) 0).run();
        Object session = service.overlayEngine;
        new OverlayTask(service, 1, (byte) 0).run();
        assertEquals(session, service.overlayEngine);
        tap(fab);
        assertEquals(View.VISIBLE, fab.getVisibility());

        DartSide overlay = new DartSide(service.overlayEngine.executor.messenger);
        // The toast text is trimmed and added as the newest window. After 2 s on the looper clock
        // it is removed again.
        overlay.success(UI, "showOverlayToast", Map.of("msg", " hi "));
        List<View> windows = windows(service);
        assertEquals("hi", ((TextView) windows.get(windows.size() - 1)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(windows.size() - 1, windows(service).size());
    }

    @Test
    public void longPressDialogActions() {
        ScreenTranslateOverlayService service = runService(new Intent(RuntimeEnvironment.getApplication(), ScreenTranslateOverlayService.class));
        View fab = service.fabLayout;
        // Cancelling the scheduled capture keeps the 500 ms holds in longPress from also firing it
        // and hiding the button.
        service.cancelAutoCapture();

        Dialog dialog = longPress(fab);
        // Each long press opens a new dialog. ivClose only dismisses it. tvOpenConfig opens
        // MainActivity with the language-dialog flag. tvClose also removes the button from the
        // windows and stops the service.
        dialog.findViewById(R.id.ivClose).performClick();
        assertTrue(!dialog.isShowing() && service.fabLayout != null);

        longPress(fab).findViewById(R.id.tvOpenConfig).performClick();
        Intent open = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("screen_translate_language_dialog", false));

        dialog = longPress(fab);
        dialog.findViewById(R.id.tvClose).performClick();
        assertTrue(!dialog.isShowing() && service.fabLayout == null);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(!windows(service).contains(fab));
    }

    private static List<View> windows(ScreenTranslateOverlayService service) {
        // The windows the service added, as recorded by Robolectric's window manager shadow.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    private static Dialog longPress(View fab) {
        // Advancing the looper 500 ms between down and up makes the press long enough to open the
        // dialog.
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 1, 1, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}

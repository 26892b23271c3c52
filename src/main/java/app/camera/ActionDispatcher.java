/*
 * Gathers several unrelated callbacks into one class whose behaviour is fixed by the kind and
 * target given at construction. runCameraAction and onImageAvailable branch on kind, while
 * toFrameIndex, apply, matchesFilter and onMethodCall ignore it and each assume a single target
 * type. Every method casts target to the type it needs, so using a kind or method with the wrong
 * target fails with ClassCastException. runCameraAction passes a completion callback into camera,
 * availability or shutdown work and returns a string naming that operation; onMethodCall answers
 * the download channel calls queryStatus, removeDownload and startDownload.
 */
package app.camera;

import resolve.ResultSupplier;

import dispatch.DispatchRunnable;
import app.media.CaptureRequestQueue;
import app.media.ImageListener;
import app.media.ImageProxy;
import app.media.ReleasableResource;
import app.media.ResourceRegistry;

import android.app.DownloadManager;

import holders.MergedHolder;

import util.FutureUtils;
import util.Logger;


import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import camera.CaptureCallbackWrapper;
import camera.CameraController;
import camera.Camera2Controller;
import camera.CaptureSession;
import camera.ExposureSession;
import camera.RequestListener;
import camera.ThreeAWaiter;
import camera.ZslControl;

import core.CameraImage;
import core.CameraXCore;
import core.ImageAnalyzer;

import availability.ExecutorHolder;
import threads.CameraExecutor;
import concurrent.CompleterCallback;
import concurrent.PendingResult;
import concurrent.ResultCompleter;
import futures.FutureSupplier;
import futures.ImmediateFutures;
import futures.TimeoutFutureTask;
import tasks.ResultCallbackTask;
import executors.ExecutorProvider;
import async.ObservableFuture;
import math.MathUtils;
import support.CaptureConfig;
import support.FrameClock;
import support.FrameTimeSource;
import format.FilterContext;
import messaging.EventSink;
import call.MethodCall;
import channel.MethodResult;
import text.StringHelper;
import lang.Checks;
import listeners.Listener;

/** Shared callback implementation; {@link #kind} selects which behaviour each method runs. */
public final class ActionDispatcher implements CaptureCallback, EventSink, ResultCompleter, FutureSupplier, ImageListener, Listener, FrameTimeSource {

    /**
     * Read only by runCameraAction (5, 6, 7, 9, 10 and 14, with any other value meaning shutdown)
     * and by onImageAvailable (11, with any other value meaning analysis).
     */
    public final int kind;

    /**
     * Must match the type that the chosen kind or method casts it to; it is never reassigned.
     */
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object runCameraAction(CompleterCallback completerCallback) {
        switch (this.kind) {
            case 5:
                CaptureSession captureSession = (CaptureSession) this.target;
                captureSession.cameraControl.focusControl.triggerAePrecapture(completerCallback);
                // Set only after the precapture trigger has been issued with this callback.
                captureSession.captureState.aeTriggered = true;
                return "AePreCapture";
            case 6:
                CameraController cameraController = (CameraController) this.target;
                cameraController.session.pendingCapture.complete();
                // The callback is completed at once with null, right after the pending capture
                // completes.
                completerCallback.set(null);
                return "invokePostCaptureFuture";
            case 7:
                ((CaptureRequestQueue) this.target).submit(new CaptureCallbackWrapper(0, completerCallback));
                return "submitStillCapture";
            case 9:
                ((ThreeAWaiter) this.target).completer = completerCallback;
                return "waitFor3AResult";
            case 10:
                ExecutorHolder executorHolder = (ExecutorHolder) this.target;
                ((Executor) executorHolder.executor).execute(new DispatchRunnable(executorHolder, completerCallback, 10));
                return "FetchData for CameraAvailability";
            case 14:
                RequestListener requestListener = (RequestListener) this.target;
                requestListener.completer = completerCallback;
                return "RequestCompleteListener[" + requestListener + "]";
            // Shutdown path: scheduled work is cancelled first, then every registered resource is
            // released, and the callback completes only after all releases finish.
            default:
                CameraXCore cameraXCore = (CameraXCore) this.target;
                cameraXCore.scheduler.cancelAll();
                ResourceRegistry registry = cameraXCore.registry;
                ObservableFuture releaseFuture;
                // Release every registered resource once and share one future for their completion
                synchronized (registry.lock) {
                    // With nothing registered, a future left by an earlier shutdown is reused, or
                    // ImmediateFutures.EMPTY when none exists.
                    if (registry.resources.isEmpty()) {
                        releaseFuture = registry.releaseFuture;
                        if (releaseFuture == null) {
                            releaseFuture = ImmediateFutures.EMPTY;
                        }
                    } else {
                        PendingResult pending = registry.releaseFuture;
                        // The shared release future is created once and stored, so repeated
                        // shutdowns wait on the same one.
                        if (pending == null) {
                            pending = FutureUtils.getFuture(new ResultSupplier(2, registry));
                            registry.releaseFuture = pending;
                        }
                        registry.releasing.addAll(registry.resources.values());
                        for (ReleasableResource resource : (Collection<ReleasableResource>) registry.resources.values()) {
                            resource.release().addListener(new ResultCallbackTask(registry, resource, 9), ExecutorProvider.get());
                        }
                        // Clearing under the lock means a second shutdown sees an empty map and
                        // returns the stored future instead of releasing anything twice.
                        registry.resources.clear();
                        releaseFuture = pending;
                    }
                }
                // The completion runnable runs on the core's executor once the release future is
                // done.
                releaseFuture.addListener(new DispatchRunnable(cameraXCore, completerCallback, 23), cameraXCore.executor);
                return "CameraX shutdownInternal";
        }
    }

    @Override
    public final long toFrameIndex(long timeUs) {
        FrameClock clock = (FrameClock) this.target;
        return MathUtils.clamp(timeUs * clock.rate / 1000000L, 0L, clock.totalFrames - 1L);
    }

    @Override
    public final ObservableFuture apply(Object obj) {
        ExposureSession exposureSession = (ExposureSession) this.target;
        Boolean bool = (Boolean) obj;
        if (!Boolean.TRUE.equals(bool)) {
            return ImmediateFutures.EMPTY;
        }
        long timeoutNanos = exposureSession.timeoutNanos;
        ScheduledExecutorService scheduler = exposureSession.scheduler;
        Camera2Controller camera2Controller = exposureSession.controller;
        CaptureConfig captureConfig = new CaptureConfig(3);
        // The conversion truncates: 2,500,000 ns becomes 2 ms, and anything under 1,000,000 ns
        // becomes 0.
        long millis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
        ThreeAWaiter threeAWaiter = new ThreeAWaiter(captureConfig);
        camera2Controller.addResultListener(threeAWaiter);
        DispatchRunnable dispatchRunnable = new DispatchRunnable(camera2Controller, threeAWaiter, 9);
        CameraExecutor executor = camera2Controller.executor;
        PendingResult future = threeAWaiter.future;
        future.delegate.addListener(dispatchRunnable, executor);
        return FutureUtils.getFuture(new TimeoutFutureTask(future, scheduler, millis, 1));
    }

    @Override
    public final int matchesFilter(Object obj) {
        FilterContext filterContext = (FilterContext) this.target;
        String mimeType = ((CodecInfo) obj).mimeType;
        return ((mimeType.equals(filterContext.mimeType) || mimeType.equals(CodecUtil.alternativeMimeType(filterContext))) && ((CodecInfo) obj).supportsFormat(filterContext, false)) ? 1 : 0;
    }

    @Override
    public final void onImageAvailable(ImageProxy imageProxy) {
        switch (this.kind) {
            case 11:
                ZslControl zslControl = (ZslControl) this.target;
                zslControl.getClass();
                try {
                    CameraImage latestImage = imageProxy.acquireLatestImage();
                    if (latestImage != null) {
                        zslControl.imageBuffer.enqueue(latestImage);
                        break;
                    }
                } catch (IllegalStateException e) {
                    Logger.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                }
                break;
            default:
                ImageAnalyzer imageAnalyzer = (ImageAnalyzer) this.target;
                synchronized (imageAnalyzer.lock) {
                    // Only the counter update is under the analyzer's lock; handleImage runs
                    // outside it.
                    imageAnalyzer.imageCount++;
                }
                imageAnalyzer.handleImage(imageProxy);
                break;
        }
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult methodResult) {
        MergedHolder downloads = (MergedHolder) this.target;
        Checks.requireParameter("call", call);
        String method = (String) call.method;
        if (method != null) {
            switch (method.hashCode()) {
                case -1261560102:
                    if (method.equals("queryStatus")) {
                        Number number = (Number) call.argument("downloadId");
                        // Any Number is accepted and narrowed to long, so 7 and 7.9 both give id
                        // 7; a missing argument gives invalid_args.
                        Long downloadId = number != null ? Long.valueOf(number.longValue()) : null;
                        if (downloadId == null) {
                            methodResult.error("invalid_args", "downloadId is required", null);
                            return;
                        }
                        try {
                            methodResult.success(downloads.queryStatus(downloadId));
                            return;
                        } catch (Throwable e) {
                            methodResult.error("download_query_failed", e.getMessage(), null);
                            return;
                        }
                    }
                    break;
                case -166633172:
                    if (method.equals("removeDownload")) {
                        Number number2 = (Number) call.argument("downloadId");
                        Long removeId = number2 != null ? Long.valueOf(number2.longValue()) : null;
                        if (removeId == null) {
                            methodResult.error("invalid_args", "downloadId is required", null);
                            return;
                        }
                        try {
                            long id = removeId.longValue();
                            ((DownloadManager) downloads.value).remove(id);
                            methodResult.success(null);
                            return;
                        } catch (Throwable e) {
                            methodResult.error("download_remove_failed", e.getMessage(), null);
                            return;
                        }
                    }
                    break;
                case 1554935562:
                    if (method.equals("startDownload")) {
                        String url = (String) call.argument("url");
                        String subDir = (String) call.argument("subDir");
                        String fileName = (String) call.argument("fileName");
                        String title = (String) call.argument("title");
                        String description = (String) call.argument("description");
                        // url, subDir and fileName must be present and not blank; title and
                        // description are passed on even when null.
                        if (url == null || StringHelper.isBlank(url) || subDir == null || StringHelper.isBlank(subDir) || fileName == null || StringHelper.isBlank(fileName)) {
                            methodResult.error("invalid_args", "url/subDir/fileName is required", null);
                            return;
                        }
                        try {
                            methodResult.success(downloads.enqueue(url, subDir, fileName, title, description));
                            return;
                        } catch (Throwable e) {
                            methodResult.error("download_start_failed", e.getMessage(), null);
                            return;
                        }
                    }
                    break;
            }
        }
        methodResult.notImplemented();
    }

    /**
     * Fixes kind 7 with the queue as target, so runCameraAction submits a still capture to that
     * queue.
     */
    public ActionDispatcher(ExposureSession exposureSession, CaptureRequestQueue queue) {
        this.kind = 7;
        this.target = queue;
    }
}

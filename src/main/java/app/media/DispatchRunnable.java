/*
 * Holds one deferred task as an integer kind plus three untyped argument slots, and runs it by
 * switching on the kind. Each case casts the slots to the types it needs, so the kind and the
 * objects a caller stores must match, or run() throws ClassCastException. The tasks are unrelated:
 * camera focus, metering and zoom, video encoder session setup, codec stop or flush, audio
 * callback registration, emoji font loading, an overlay dialog, an image reader swap, a payment
 * call and several forwards to listeners. Any kind without a case reaches the tail of run(), which
 * reports the slots as an error code and message on a MethodResult.
 */
package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.async.ListenableResult;
import app.audio.SimultaneousAudioPlugin;
import app.audiosource.AudioCallback;
import app.audiosource.AudioSourceController;
import app.audiosource.AudioStreamHolder;
import app.audiosource.AudioStreamState;
import app.bridge.ResultsKt;
import app.bridge.ThreadChecks;
import app.callbacks.SessionCompletion;
import app.callbacks.ZoomControllerTask;
import camera.ActionKind;
import app.camera.AfResultListener;
import camera.Camera2Controller;
import camera.CaptureSessionHolder;
import camera.CropRegionProvider;
import camera.FocusMeteringTask;
import camera.FocusTimeoutTask;
import camera.RequestListener;
import camera.ScreenFlashTask;
import app.camera.ZoomStateHolder;
import app.capture.RecorderHolder;
import messaging.MessageListener;
import app.codec.BufferCallbackHolder;
import app.codec.CallbackRegistry;
import app.codec.EncoderCallbacks;
import app.codec.EncoderCodecHolder;
import app.codec.EncoderError;
import app.codec.EncoderInfo;
import app.codec.EncoderInfoBuilder;
import app.codec.EncoderState;
import app.codec.ResultDispatcherTask;
import app.codec.SurfaceInputMode;
import app.collect.CameraList;
import app.collect.CameraListHolder;
import app.collect.ListUtils;
import app.compat.AudioRecordCompat;
import app.completer.CompleterCallback;
import app.completer.CompleterFuture;
import app.config.SurfaceConfig;
import app.control.ExposureValue;
import app.control.ScreenFlash;
import app.control.ZoomState;
import app.core.CameraError;
import app.core.CaptureCallback;
import app.core.MeteringParams;
import app.core.SurfaceRequestHolder;
import app.dispatch.MainThreadTask;
import app.emoji.ApplicationHolder;
import app.emoji.FontProviderHolder;
import app.emoji.FontProviderState;
import app.emoji.FontResultCallback;
import app.encoderconfig.DefaultConfigSupplier;
import app.encoderconfig.EncoderConfigBuilder;
import app.encoderconfig.MimeInfoResolver;
import app.environment.CameraEnvironment;
import app.executors.EncoderCallback;
import app.executors.ScheduledExecutor;
import app.fontlookup.FontProviderLookup;
import app.futures.FailedFuture;
import app.futures.FutureCallbacks;
import app.handlers.SessionErrorHandler;
import flag.DialogFlag;
import app.lang.Equality;
import app.loader.EmojiInitCallback;
import app.messaging.MessageHolder;
import app.observe.CallbackSource;
import app.overlay.DismissListener;
import app.overlay.OverlayClickListener;
import app.permission.SessionRequest;
import app.pipeline.PipelineInfo;
import app.provide.ConfigSupplier;
import app.quirks.QuirkRegistry;
import app.recording.AudioSourceListener;
import app.recording.CallbackPost;
import app.recording.DataSpaceHolder;
import app.recording.EncoderSessionStep;
import app.recording.RecorderState;
import app.recording.RecorderTask;
import app.recording.SurfaceUpdateListener;
import app.recording.VideoProfileHolder;
import app.request.CameraSurfaceItem;
import app.request.RequestDispatcher;
import app.request.RequestOwner;
import channel.MethodResult;
import app.session.SurfaceConfigurer;
import app.state.RequestMonitorState;
import app.state.ResultDispatcher;
import app.state.StateNames;
import app.stream.CameraInfoImpl;
import app.stream.StreamHolder;
import app.supplier.ProfileConfigSupplier;
import app.util.CheckUtil;
import app.util.FutureUtils;
import app.util.Logger;
import app.video.EncoderSession;
import app.video.SessionEvent;
import app.video.SessionHolder;
import plugin.iflytek.ErrorNotifier;

import com.alipay.sdk.app.PayTask;
import com.xingtuqifan.translator.R;
import com.xingtuqifan.translator.screentranslate.ScreenTranslateOverlayService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(); it is fixed at construction and never changes.
     */
    public final int kind;
    /**
     * The three slots have no fixed meaning; each case in run() reads them as its own types, and
     * kind 13 stores the throwable here rather than in the third slot.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Stores the slots as given; the caller must pick objects whose types match the casts in the
     * chosen kind's case, since nothing is checked until run().
     */
    public DispatchRunnable(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Builds a kind 3 task: on run, the session holder's target is updated with the capture
     * callback and the completer is settled.
     */
    public DispatchRunnable(SessionHolder sessionHolder, CaptureCallback captureCallback, CompleterCallback completerCallback) {
        this.kind = 3;
        Map map = Collections.EMPTY_MAP;
        this.firstArg = sessionHolder;
        this.secondArg = captureCallback;
        this.thirdArg = completerCallback;
    }

    /**
     * Builds a kind 6 task, the recorder-holder counterpart of kind 3, with the same slot layout.
     */
    public DispatchRunnable(RecorderHolder recorderHolder, CaptureCallback captureCallback, CompleterCallback completerCallback) {
        this.kind = 6;
        Map map = Collections.EMPTY_MAP;
        this.firstArg = recorderHolder;
        this.secondArg = captureCallback;
        this.thirdArg = completerCallback;
    }

    /**
     * Slot order differs from the other constructors: the throwable goes in the first slot, the
     * callbacks in the second and the message in the third, matching the casts in case 13.
     */
    public DispatchRunnable(EncoderCallbacks encoderCallbacks, int variant, String message, Throwable throwable) {
        this.kind = 13;
        this.secondArg = encoderCallbacks;
        this.thirdArg = message;
        this.firstArg = throwable;
    }

    /**
     * Builds a kind 24 task that shows the overlay dialog; only the two flags and the service are
     * kept in slots.
     */
    public DispatchRunnable(DialogFlag isDialogShowing, DialogFlag isOverlayShowing, ScreenTranslateOverlayService service, FrameLayout layout) {
        this.kind = 24;
        this.firstArg = isDialogShowing;
        this.secondArg = isOverlayShowing;
        this.thirdArg = service;
    }

    /**
     * Each case returns on its own, so no case falls into the next; only the default branch breaks
     * out of the switch and reaches the error report at the end.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Throwable th = (Throwable) this.firstArg;
                ResultListenerHolder resultListenerHolder = (ResultListenerHolder) this.secondArg;
                List list = (List) this.thirdArg;
                // A non-null throwable wins: the list is ignored and only onError is called, so
                // exactly one of the two callbacks fires.
                if (th != null) {
                    resultListenerHolder.callback.onError(th);
                } else {
                    resultListenerHolder.callback.onResult(list);
                }
                return;
            }
            case 1: {
                ArrayList entries = (ArrayList) this.firstArg;
                Observer storeOwner = (Observer) this.secondArg;
                String key = (String) this.thirdArg;
                try {
                    // Linear scan that stops at the first entry whose key matches; any later
                    // entries with the same key are left alone.
                    Object found = null;
                    int size = entries.size();
                    int index = 0;
                    while (index < size) {
                        Object next = entries.get(index);
                        index++;
                        // Every element is cast to KeyedLiveData, so a list holding any other type
                        // throws ClassCastException here, which the catch below does not handle.
                        if (Equality.areEqual(((KeyedLiveData) next).getKey(), key)) {
                            found = next;
                            break;
                        }
                    }
                    KeyedLiveData entry = (KeyedLiveData) found;
                    // A missing key or an entry without LiveData is a quiet no-op rather than an
                    // error.
                    if (entry != null) {
                        LiveData source = entry.getLiveData();
                        if (source != null) {
                            source.removeObserver(storeOwner);
                            return;
                        }
                    }
                    return;
                } catch (IllegalArgumentException unused) {
                }
                return;
            }
            case 2: {
                ApplicationHolder applicationHolder = (ApplicationHolder) this.firstArg;
                EmojiInitCallback emojiInitCallback = (EmojiInitCallback) this.secondArg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.thirdArg;
                try {
                    FontProviderHolder fontProviderHolder = FontProviderLookup.create(applicationHolder.context);
                    if (fontProviderHolder == null) {
                        // Thrown on purpose so that a missing provider takes the same failure path
                        // as any other error, through the catch below.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontProviderState fontProviderState = (FontProviderState) fontProviderHolder.loader;
                    // The executor is stored under the loader state's lock before load() starts,
                    // so the loader sees it once loading begins.
                    synchronized (fontProviderState.lock) {
                        fontProviderState.executor = threadPoolExecutor;
                    }
                    fontProviderHolder.loader.load(new FontResultCallback(emojiInitCallback, threadPoolExecutor));
                } catch (Throwable th2) {
                    emojiInitCallback.onFailed(th2);
                    threadPoolExecutor.shutdown();
                }
                return;
            }
            case 3: {
                SessionHolder sessionHolder = (SessionHolder) this.firstArg;
                CaptureCallback captureCallback = (CaptureCallback) this.secondArg;
                Map map = Collections.EMPTY_MAP;
                CompleterCallback completerCallback = (CompleterCallback) this.thirdArg;
                try {
                    // On success the completer gets null as its value; a RuntimeException fails it
                    // instead. Errors that are not RuntimeException escape run() and leave the
                    // completer unsettled.
                    sessionHolder.target.update(captureCallback);
                    completerCallback.set(null);
                } catch (RuntimeException e) {
                    completerCallback.setException(e);
                }
                return;
            }
            case 4: {
                SessionHolder holder = (SessionHolder) this.firstArg;
                Runnable sessCallback = (Runnable) this.secondArg;
                Runnable lockCallback = (Runnable) this.thirdArg;
                // Exactly one of the two runnables runs, chosen by the holder's active flag at the
                // moment this task runs, not when it was queued.
                if (holder.isActive) {
                    sessCallback.run();
                } else {
                    lockCallback.run();
                }
                return;
            }
            case 5: {
                ResultDispatcher dispatcher = (ResultDispatcher) this.firstArg;
                SessionEvent type = (SessionEvent) this.secondArg;
                final Map.Entry entry = (Map.Entry) this.thirdArg;
                // Plain forward; the dispatcher decides what the event and entry mean.
                dispatcher.dispatch(type, entry);
                return;
            }
            case 6: {
                RecorderHolder holder = (RecorderHolder) this.firstArg;
                CaptureCallback captureCallback = (CaptureCallback) this.secondArg;
                Map map = Collections.EMPTY_MAP;
                CompleterCallback completerCallback = (CompleterCallback) this.thirdArg;
                try {
                    // Same contract as kind 3: null result on success, exception result on
                    // RuntimeException, anything else propagates with the completer unsettled.
                    holder.target.update(captureCallback);
                    completerCallback.set(null);
                } catch (RuntimeException e) {
                    completerCallback.setException(e);
                }
                return;
            }
            case 7: {
                RecorderHolder holder = (RecorderHolder) this.firstArg;
                Runnable sessCallback = (Runnable) this.secondArg;
                Runnable lockCallback = (Runnable) this.thirdArg;
                // Mirrors kind 4 for a recorder holder: the active flag picks which of the two
                // runnables runs.
                if (holder.isActive) {
                    sessCallback.run();
                } else {
                    lockCallback.run();
                }
                return;
            }
            case 8: {
                StreamHolder streamHolder = (StreamHolder) this.firstArg;
                CameraListHolder cameraListHolder = (CameraListHolder) this.secondArg;
                CameraSurfaceItem config = (CameraSurfaceItem) this.thirdArg;
                PipelineInfo pipelineInfo = streamHolder.pipeline;
                CameraList camerasList = cameraListHolder.getCameras();
                CaptureSessionHolder builder = pipelineInfo.sessionHolder;
                CameraEnvironment environment = pipelineInfo.environment;
                // The camera list is copied into the builder on every run, even when it is empty.
                builder.cameras = ListUtils.copyOf(camerasList);
                // An empty list leaves the earlier primary camera and config in place, so only the
                // copied list changes.
                if (!camerasList.isEmpty()) {
                    builder.primaryCamera = (CameraSurfaceItem) camerasList.get(0);
                    builder.config = config;
                }
                // The session is created lazily, once; later runs keep it and only refresh it
                // through update() below. On a first run with an empty list, creation gets
                // whatever primary camera the builder already held.
                if (builder.session == null) {
                    builder.session = CaptureSessionHolder.create(environment, (ListUtils) builder.cameras,
                            (CameraSurfaceItem) builder.primaryCamera, (SurfaceConfig) builder.surfaceConfig);
                }
                builder.update(((CameraInfoImpl) environment).getCameraInfo());
                return;
            }
            case 9: {
                RecorderTask runnableHolder = (RecorderTask) this.firstArg;
                SurfaceRequestHolder surfaceRequestHolder = (SurfaceRequestHolder) this.secondArg;
                SurfaceProvider surfaceProvider = (SurfaceProvider) this.thirdArg;
                // A request that has already been serviced skips everything and goes straight to
                // the log line at the end of this case.
                if (!surfaceRequestHolder.isServiced()) {
                    EncoderSession encoderSession = runnableHolder.recorder.encoderSession;
                    int previousState = encoderSession.state;
                    // The current session keeps serving this request unless a persistent recording is running.
                    boolean ignoreRequest = false;
                    // The old session's state ordinal decides the path: 0, 2 and 4 always build a
                    // new session; 1 and 3 may skip; any other value throws.
                    switch (ActionKind.ordinal(previousState)) {
                        case 0:
                        case 2:
                        case 4:
                            break;
                        case 1:
                        case 3:
                            if (encoderSession.surfaceRequest == surfaceRequestHolder
                                    && !runnableHolder.recorder.hasPersistentRecording()) {
                                ignoreRequest = true;
                            }
                            break;
                        default:
                            throw new IllegalStateException("State " + StateNames.name(previousState) + " is not handled");
                    }
                    // Reached when the request is unserviced and not skipped; a new encoder
                    // session replaces the old one and is configured for this request.
                    if (!ignoreRequest) {
                        RecorderState recorder = runnableHolder.recorder;
                        EncoderSession newEncoder = new EncoderSession(recorder.encoderFactory, recorder.sequentialExecutor, recorder.executor);
                        VideoProfileHolder videoProfileHolder = (VideoProfileHolder) RecorderState.unwrap(runnableHolder.recorder.mediaSpec);
                        CaptureCallback captureCallback = surfaceRequestHolder.captureCallback;
                        EncoderConfigBuilder encoderConfigBuilder = MimeInfoResolver.resolve(videoProfileHolder, runnableHolder.recorder.encoderProfiles, captureCallback);
                        DataSpaceHolder videoSpec = videoProfileHolder.videoSpec;
                        Size inputSize = surfaceRequestHolder.resolution;
                        Range expectedFrameRate = surfaceRequestHolder.expectedFrameRate;
                        VideoProfile videoProfile = encoderConfigBuilder.profile;
                        ConfigSupplier encoderConfigSupplier;
                        // When the resolved config carries a video profile, the profile-based
                        // supplier is filled field by field; otherwise the default supplier takes
                        // the same inputs except the profile.
                        if (videoProfile != null) {
                            String mimeType = encoderConfigBuilder.mimeType;
                            ProfileConfigSupplier profileConfig = new ProfileConfigSupplier();
                            encoderConfigSupplier = profileConfig;
                            profileConfig.mimeType = mimeType;
                            profileConfig.surfaceProvider = surfaceProvider;
                            profileConfig.videoSpec = videoSpec;
                            profileConfig.surfaceSize = inputSize;
                            profileConfig.videoProfile = videoProfile;
                            profileConfig.captureCallback = captureCallback;
                            profileConfig.frameRateRange = expectedFrameRate;
                        } else {
                            encoderConfigSupplier = new DefaultConfigSupplier(encoderConfigBuilder.mimeType, surfaceProvider, videoSpec, inputSize, captureCallback, expectedFrameRate);
                        }
                        EncoderInfo encoderInfo = (EncoderInfo) encoderConfigSupplier.get();
                        boolean useFallbackDataSpace = runnableHolder.recorder.useFallbackDataSpace;
                        // The data space is replaced only when all three hold: it is unspecified,
                        // the recorder allows the fallback, and the quirk is registered. The
                        // rebuilt info copies every other field unchanged.
                        if (encoderInfo.dataSpace == EncoderState.UNSPECIFIED) {
                            MediaCodecDefaultDataSpaceQuirk quirk = (MediaCodecDefaultDataSpaceQuirk) QuirkRegistry.quirks.get(MediaCodecDefaultDataSpaceQuirk.class);
                            if (useFallbackDataSpace && quirk != null) {
                                EncoderInfoBuilder infoBuilder = new EncoderInfoBuilder();
                                infoBuilder.mimeType = encoderInfo.mimeType;
                                infoBuilder.profile = encoderInfo.profile;
                                infoBuilder.inputTimebase = encoderInfo.inputTimebase;
                                infoBuilder.resolution = encoderInfo.resolution;
                                infoBuilder.colorFormat = encoderInfo.colorFormat;
                                infoBuilder.dataSpace = EncoderState.FALLBACK;
                                infoBuilder.frameRate = encoderInfo.frameRate;
                                infoBuilder.captureFrameRate = encoderInfo.captureFrameRate;
                                infoBuilder.keyFrameInterval = encoderInfo.keyFrameInterval;
                                infoBuilder.bitrate = encoderInfo.bitrate;
                                encoderInfo = infoBuilder.build();
                            }
                        }
                        // The chosen encoder info is stored on the recorder before configure
                        // starts, so it is set whether or not configure succeeds.
                        runnableHolder.recorder.encoderInfo = encoderInfo;
                        ListenableResult configureResult;
                        // Configure is allowed only from state ordinal 0; any other state gives an
                        // already failed future instead of throwing here.
                        if (ActionKind.ordinal(newEncoder.state) != 0) {
                            IllegalStateException error = new IllegalStateException("configure() shouldn't be called in ".concat(StateNames.name(newEncoder.state)));
                            configureResult = new FailedFuture(1, error);
                        } else {
                            // The state is moved to 2 and the request recorded before the futures
                            // are created, so the steps built from this session see the new state.
                            newEncoder.state = 2;
                            newEncoder.surfaceRequest = surfaceRequestHolder;
                            Logger.debug("VideoEncoderSession", "Create VideoEncoderSession: " + newEncoder);
                            newEncoder.readyFuture = FutureUtils.getFuture(new EncoderSessionStep(newEncoder, 0));
                            newEncoder.releaseFuture = FutureUtils.getFuture(new EncoderSessionStep(newEncoder, 1));
                            CompleterFuture configureFuture = FutureUtils.getFuture(new DispatchResolver(newEncoder, surfaceRequestHolder, encoderInfo, 2));
                            // The error handler runs on the session's own executor; the caller
                            // gets a wrapped future, and the completion callback below attaches to
                            // that wrapper.
                            FutureCallbacks.addCallback(configureFuture, new SessionErrorHandler(7, newEncoder), (Executor) newEncoder.executor);
                            configureResult = FutureCallbacks.nonCancellationPropagating(configureFuture);
                        }
                        RecorderState currentRecorder = runnableHolder.recorder;
                        // The recorder points at the new session before configure finishes, so
                        // later requests compare against it, not the old one.
                        currentRecorder.encoderSession = newEncoder;
                        FutureCallbacks.addCallback(configureResult, new SessionCompletion(runnableHolder, newEncoder, 20), currentRecorder.sequentialExecutor);
                        return;
                    }
                }
                // Logged both for an already serviced request and for a request skipped by the
                // state check above.
                Logger.info("Recorder", "Ignore the SurfaceRequest " + surfaceRequestHolder + " isServiced: " + surfaceRequestHolder.isServiced()
                        + " VideoEncoderSession: " + runnableHolder.recorder.encoderSession
                        + " has been configured with a persistent in-progress recording.");
                return;
            }
            case 10: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.firstArg;
                SurfaceHolder surfaceHolder = (SurfaceHolder) this.secondArg;
                SurfaceUpdateListener listener = (SurfaceUpdateListener) this.thirdArg;
                // The check runs before any change, so a call off the main thread fails without
                // touching the flag or the lists.
                CheckUtil.checkState("Surface update cancellation should only occur on main thread.", ThreadChecks.isMainThread());
                // The cancel flag is set before the listener is removed from either collection.
                atomicBoolean.set(true);
                ((ArrayList) surfaceHolder.state.listeners).remove(listener);
                surfaceHolder.pendingListeners.remove(listener);
                return;
            }
            case 11: {
                AudioSourceController audioSource = (AudioSourceController) this.firstArg;
                Executor executor2 = (Executor) this.secondArg;
                SessionCompletion sessionCompletion = (SessionCompletion) this.thirdArg;
                // Registration takes effect only in state ordinal 0. States 1 and 2 raise an
                // AssertionError, and any other state is silently ignored.
                int state = ActionKind.ordinal(audioSource.state);
                if (state != 0) {
                    if (state == 1 || state == 2) {
                        throw new AssertionError("The audio recording callback must be registered before the audio source is started.");
                    }
                } else {
                    audioSource.callbackExecutor = executor2;
                    audioSource.callback = sessionCompletion;
                }
                return;
            }
            case 12: {
                AudioStreamHolder audioStreamHolder = (AudioStreamHolder) this.firstArg;
                AudioSourceListener audioSourceCallback = (AudioSourceListener) this.secondArg;
                EncoderCallback audioSourceExecutor = (EncoderCallback) this.thirdArg;
                AudioStreamState audioStreamState = audioStreamHolder.streamState;
                // The stream must not be started and must not be released; both checks run before
                // any field is changed.
                CheckUtil.checkState("AudioStream can not be started when setCallback.", !audioStreamState.started.get());
                audioStreamState.checkNotReleased();
                audioStreamState.callback = audioSourceCallback;
                audioStreamState.executor = audioSourceExecutor;
                // On API 29 and above the platform recording callback is moved to the new
                // executor: any registered callback is unregistered, one AudioCallback is created
                // only if none exists, and it is registered again with the new executor. Below 29,
                // only the two fields are stored.
                if (Build.VERSION.SDK_INT >= 29) {
                    AudioCallback audioCallback = audioStreamState.audioCallback;
                    if (audioCallback != null) {
                        AudioRecordCompat.unregisterCallback(audioStreamState.audioRecord, audioCallback);
                    }
                    if (audioStreamState.audioCallback == null) {
                        audioStreamState.audioCallback = new AudioCallback(audioStreamState);
                    }
                    AudioRecordCompat.registerCallback(audioStreamState.audioRecord, audioSourceExecutor, audioStreamState.audioCallback);
                }
                return;
            }
            case 13: {
                EncoderCallbacks encoderCallbacks = (EncoderCallbacks) this.secondArg;
                String message = (String) this.thirdArg;
                Throwable throwable = (Throwable) this.firstArg;
                // Wraps the message and cause into one encoder error and reports it once to the
                // callbacks.
                encoderCallbacks.onEncodeError(new EncoderError(message, throwable));
                return;
            }
            case 14: {
                EncoderCodecHolder holder = (EncoderCodecHolder) this.firstArg;
                ArrayList indices = (ArrayList) this.secondArg;
                Runnable callback = (Runnable) this.thirdArg;
                // In state 8 the codec is neither stopped nor flushed, but the callback and the
                // state handling below still run.
                if (holder.state != 8) {
                    if (!indices.isEmpty()) {
                        Logger.debug(holder.tag, "encoded data and input buffers are returned");
                    }
                    // The codec is stopped when the input is not surface mode, when skipFlush is
                    // set, or when the quirk is registered; only a surface-mode input with none of
                    // these may be flushed.
                    if (!(holder.input instanceof SurfaceInputMode) || holder.skipFlush
                            || QuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) != null) {
                        Logger.debug(holder.tag, "mMediaCodec.stop()");
                        holder.mediaCodec.stop();
                    } else {
                        // With surface input and no forcing condition, stopInsteadOfFlush still
                        // picks stop; otherwise the codec is flushed and the flushed flag set,
                        // which lets the step below skip reset().
                        if (holder.stopInsteadOfFlush) {
                            Logger.debug(holder.tag, "mMediaCodec.stop()");
                            holder.mediaCodec.stop();
                        } else {
                            Logger.debug(holder.tag, "mMediaCodec.flush()");
                            holder.mediaCodec.flush();
                            holder.flushed = true;
                        }
                    }
                }
                // The callback runs after stop or flush and before the state is read, so any state
                // change it makes is what the next lines see.
                callback.run();
                int previousState = holder.state;
                // Ordinal 7 ends in release. Every other state is set to 1 and, for 5 or 6, the
                // codec is started again; for example 6 restarts and then pauses, while 5 restarts
                // only.
                if (previousState == 7) {
                    holder.release();
                } else {
                    // A flushed codec skips reset(); a stopped one must be reset before it can
                    // start again.
                    if (!holder.flushed) {
                        holder.reset();
                    }
                    holder.setState(1);
                    if (previousState == 5 || previousState == 6) {
                        holder.start();
                        if (previousState == 6) {
                            holder.pause();
                        }
                    }
                }
                return;
            }
            case 15: {
                CallbackRegistry registry = (CallbackRegistry) this.firstArg;
                CallbackKey key = (CallbackKey) this.secondArg;
                Executor executor = (Executor) this.thirdArg;
                Map callbacks = registry.callbacks;
                // Map.put replaces any executor already stored under the same key, so the newest
                // registration wins.
                callbacks.put(key, executor);
                CallbackSource source = registry.source;
                // A CallbackPost built from the key and the registry's source is posted on the
                // executor just registered, right after registration.
                executor.execute(new CallbackPost(key, source, 17));
                return;
            }
            case 16: {
                BufferCallbackHolder holder = (BufferCallbackHolder) this.firstArg;
                Executor executor = (Executor) this.secondArg;
                EncoderCallbacks callbacks = (EncoderCallbacks) this.thirdArg;
                EncoderCodecHolder encoder = holder.encoder;
                // Nothing is posted once the encoder is in state 8; otherwise a rejected post is
                // logged and dropped rather than thrown out of run().
                if (encoder.state != 8) {
                    try {
                        executor.execute(new ResultDispatcherTask(callbacks, 1));
                    } catch (RejectedExecutionException e) {
                        Logger.warn(encoder.tag, "Unable to post to the supplied executor.", e);
                    }
                }
                return;
            }
            case 17: {
                SessionRequest sessionRequest = (SessionRequest) this.firstArg;
                Object requestDispatcher = this.secondArg;
                RequestOwner deliveryListener = (RequestOwner) this.thirdArg;
                ((RequestDispatcher) requestDispatcher).dispatch(sessionRequest.requestId, sessionRequest.payload, deliveryListener);
                return;
            }
            case 18: {
                MessageHolder this_ = (MessageHolder) this.firstArg;
                String methodName = (String) this.secondArg;
                Object result = this.thirdArg;
                MessageListener listener = this_.listener;
                // With no listener attached the call is dropped silently; the third argument to
                // invokeMethod is always null here.
                if (listener != null) {
                    listener.invokeMethod(methodName, result, null);
                }
                return;
            }
            case 19: {
                ScreenFlashTask screenFlashTask = (ScreenFlashTask) this.firstArg;
                AtomicReference preShutterState = (AtomicReference) this.secondArg;
                CompleterCallback completer = (CompleterCallback) this.thirdArg;
                Logger.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                ScreenFlash screenFlash = screenFlashTask.screenFlash;
                long currentTimeMillis = System.currentTimeMillis();
                // The flash UI is given a deadline three seconds from now, e.g. a current time of
                // 1,000,000 ms gives 1,003,000 ms, together with the exposure state stored before
                // the shutter.
                screenFlash.apply(TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis, (ExposureValue) preShutterState.get());
                // The completer is settled with null as soon as apply() returns.
                completer.set(null);
                return;
            }
            case 20: {
                FocusMeteringTask focusMeteringTask = (FocusMeteringTask) this.firstArg;
                CompleterCallback completer = (CompleterCallback) this.secondArg;
                MeteringParams meteringParams = (MeteringParams) this.thirdArg;
                // An inactive camera fails the completer at once and none of the task's state is
                // touched.
                if (!focusMeteringTask.isActive) {
                    completer.setException(new CameraError("Camera is not active."));
                } else {
                    Rect sensorCropRegion = ((CropRegionProvider) focusMeteringTask.camera.zoomControl.impl).getCropSensorRegion();
                    Rational aspectRatio;
                    // The preview aspect ratio is used when known; otherwise it comes from the
                    // sensor crop region, e.g. a 4000 by 3000 crop gives a ratio of 4000/3000.
                    if (focusMeteringTask.previewAspectRatio != null) {
                        aspectRatio = focusMeteringTask.previewAspectRatio;
                    } else {
                        Rect cropRegion = ((CropRegionProvider) focusMeteringTask.camera.zoomControl.impl).getCropSensorRegion();
                        int width = cropRegion.width();
                        int height = cropRegion.height();
                        aspectRatio = new Rational(width, height);
                    }
                    // A missing maximum region count is read as 0 for AF, AE and AWB alike before
                    // conversion.
                    Integer afRegionCount = (Integer) focusMeteringTask.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                    List afRectangles = focusMeteringTask.toMeteringRectangles(meteringParams.afPoints, afRegionCount == null ? 0 : afRegionCount.intValue(), aspectRatio, sensorCropRegion, 1);
                    Integer aeRegionCount = (Integer) focusMeteringTask.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                    List aeRectangles = focusMeteringTask.toMeteringRectangles(meteringParams.aePoints, aeRegionCount == null ? 0 : aeRegionCount.intValue(), aspectRatio, sensorCropRegion, 2);
                    Integer awbRegionCount = (Integer) focusMeteringTask.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                    List awbRectangles = focusMeteringTask.toMeteringRectangles(meteringParams.awbPoints, awbRegionCount == null ? 0 : awbRegionCount.intValue(), aspectRatio, sensorCropRegion, 4);
                    // The request fails only when all three lists are empty; one non-empty list is
                    // enough to go on.
                    if (afRectangles.isEmpty() && aeRectangles.isEmpty() && awbRectangles.isEmpty()) {
                        completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    } else {
                        // Before the new request takes over, the earlier AF listener and cancel
                        // listener are removed, their completers fail with a cancellation error,
                        // and any auto-cancel is stopped.
                        focusMeteringTask.camera.removeCaptureResultListener(focusMeteringTask.captureCallback);
                        CompleterCallback focusCompleter = focusMeteringTask.focusCompleter;
                        if (focusCompleter != null) {
                            focusCompleter.setException(new CameraError("Cancelled by another startFocusAndMetering()"));
                            focusMeteringTask.focusCompleter = null;
                        }
                        focusMeteringTask.camera.removeCaptureResultListener(focusMeteringTask.cancelCallback);
                        CompleterCallback cancelCompleter = focusMeteringTask.cancelCompleter;
                        if (cancelCompleter != null) {
                            cancelCompleter.setException(new CameraError("Cancelled by another startFocusAndMetering()"));
                            focusMeteringTask.cancelCompleter = null;
                        }
                        Future autoCancelFuture = focusMeteringTask.autoCancelFuture;
                        if (autoCancelFuture != null) {
                            autoCancelFuture.cancel(true);
                            focusMeteringTask.autoCancelFuture = null;
                        }
                        // The new completer is stored only after the old one has been failed, so
                        // the old caller never sees the new request's result.
                        focusMeteringTask.focusCompleter = completer;
                        MeteringRectangle[] emptyRectangles = FocusMeteringTask.EMPTY_RECTANGLES;
                        MeteringRectangle[] aFRegionArray = (MeteringRectangle[]) afRectangles.toArray(emptyRectangles);
                        MeteringRectangle[] aERegionArray = (MeteringRectangle[]) aeRectangles.toArray(emptyRectangles);
                        MeteringRectangle[] aWBRegionArray = (MeteringRectangle[]) awbRectangles.toArray(emptyRectangles);
                        ScheduledExecutor scheduledExecutorService = focusMeteringTask.scheduler;
                        Camera2Controller camera2Controller = focusMeteringTask.camera;
                        // Clears the AF listener and any scheduled auto-cancel and timeout again
                        // before the new rectangles are applied.
                        camera2Controller.removeCaptureResultListener(focusMeteringTask.captureCallback);
                        Future future1 = focusMeteringTask.autoCancelFuture;
                        if (future1 != null) {
                            future1.cancel(true);
                            focusMeteringTask.autoCancelFuture = null;
                        }
                        Future future2 = focusMeteringTask.timeoutFuture;
                        if (future2 != null) {
                            future2.cancel(true);
                            focusMeteringTask.timeoutFuture = null;
                        }
                        focusMeteringTask.afRectangles = aFRegionArray;
                        focusMeteringTask.aeRectangles = aERegionArray;
                        focusMeteringTask.awbRectangles = aWBRegionArray;
                        long sessionUpdateId;
                        // With AF regions, AF is marked pending and triggered after the session
                        // config is updated; with none, AF counts as done at once and no trigger
                        // is sent.
                        if (aFRegionArray.length > 0) {
                            focusMeteringTask.afPending = true;
                            focusMeteringTask.afDone = false;
                            focusMeteringTask.afLocked = false;
                            // The id returned by updateSessionConfig is kept and handed to the new
                            // result listener built below.
                            sessionUpdateId = camera2Controller.updateSessionConfig();
                            focusMeteringTask.triggerAf(true);
                        } else {
                            focusMeteringTask.afPending = false;
                            focusMeteringTask.afDone = true;
                            focusMeteringTask.afLocked = false;
                            sessionUpdateId = camera2Controller.updateSessionConfig();
                        }
                        focusMeteringTask.afState = 0;
                        boolean afModeSupported = camera2Controller.getSupportedAfMode(1) == 1;
                        // The listener gets whether AF mode 1 is reported as supported and the
                        // session update id, and is registered after the old one was removed
                        // above.
                        focusMeteringTask.captureCallback = new AfResultListener(focusMeteringTask, afModeSupported, sessionUpdateId);
                        camera2Controller.addCaptureResultListener(focusMeteringTask.captureCallback);
                        // Each start gets a new session id; both scheduled tasks below carry it.
                        long sessionId = focusMeteringTask.sessionId + 1L;
                        focusMeteringTask.sessionId = sessionId;
                        FocusTimeoutTask mAfCancelRunnable = new FocusTimeoutTask(0, sessionId, focusMeteringTask);
                        // A timeout task always runs 5000 ms after the start, whatever auto-cancel
                        // duration was asked for.
                        focusMeteringTask.timeoutFuture = scheduledExecutorService.schedule(mAfCancelRunnable, 5000L, TimeUnit.MILLISECONDS);
                        long autoCancelDuration = meteringParams.autoCancelDurationMs;
                        // Auto-cancel is scheduled only for a positive duration; 0 or a negative
                        // value leaves it unscheduled.
                        if (autoCancelDuration > 0L) {
                            focusMeteringTask.autoCancelFuture = scheduledExecutorService.schedule(new FocusTimeoutTask(1, sessionId, focusMeteringTask), autoCancelDuration, TimeUnit.MILLISECONDS);
                        }
                    }
                }
                return;
            }
            case 21: {
                ZoomControllerTask zoomRatioUpdateRunnable = (ZoomControllerTask) this.firstArg;
                CompleterCallback completer = (CompleterCallback) this.secondArg;
                ZoomState currentZoomRatio = (ZoomState) this.thirdArg;
                // When inactive, the zoom is reset to 1.0 and a snapshot taken while holding the
                // state holder's lock, so both see the same value; the snapshot is published and
                // the completer then fails.
                if (!zoomRatioUpdateRunnable.active) {
                    ZoomState zoomState;
                    synchronized ((ZoomStateHolder) zoomRatioUpdateRunnable.zoomState) {
                        ((ZoomStateHolder) zoomRatioUpdateRunnable.zoomState).setZoom(1.0F);
                        zoomState = ZoomState.create((ZoomStateHolder) zoomRatioUpdateRunnable.zoomState);
                    }
                    zoomRatioUpdateRunnable.updateZoomState(zoomState);
                    completer.setException(new CameraError("Camera is not active."));
                } else {
                    ((CropRegionProvider) zoomRatioUpdateRunnable.zoomImpl).setZoomRatio(currentZoomRatio.zoomRatio, completer);
                    ((Camera2Controller) zoomRatioUpdateRunnable.controller).updateSessionConfig();
                }
                return;
            }
            case 22: {
                Activity activity = (Activity) this.firstArg;
                String orderInfo = (String) this.secondArg;
                MethodResult channelResult = (MethodResult) this.thirdArg;
                try {
                    // The payment task is built on the activity, and payV2 gets the order string
                    // with true as its second argument.
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> payResult = alipay.payV2(orderInfo, true);
                    // Success and failure are both answered through runOnUiThread, so the
                    // MethodResult is always replied to on the UI thread, and any Throwable, not
                    // only exceptions, is caught.
                    activity.runOnUiThread(new MainThreadTask(channelResult, payResult, 12));
                } catch (Throwable throwable) {
                    activity.runOnUiThread(new ErrorNotifier(channelResult, throwable, 2));
                }
                return;
            }
            case 23: {
                SurfaceConfigurer configurer = (SurfaceConfigurer) this.firstArg;
                CameraCaptureSession session = (CameraCaptureSession) this.secondArg;
                Surface surface = (Surface) this.thirdArg;
                configurer.callback.onSurfacePrepared(session, surface);
                return;
            }
            case 24: {
                DialogFlag isDialogShowing = (DialogFlag) this.firstArg;
                DialogFlag isOverlayShowing = (DialogFlag) this.secondArg;
                ScreenTranslateOverlayService this$0 = (ScreenTranslateOverlayService) this.thirdArg;
                // The dialog flag is cleared and the overlay flag set before the dialog is built,
                // so both flags change even if building fails later.
                isDialogShowing.value = false;
                isOverlayShowing.value = true;
                Dialog alertDialog = new Dialog(this$0);
                // Feature 1 is the platform's no-title feature, requested before setContentView as
                // the platform requires.
                alertDialog.requestWindowFeature(1);
                View dialogView = LayoutInflater.from(this$0).inflate(R.layout.service_overlay_dialog, null);
                alertDialog.setContentView(dialogView);
                Window window = alertDialog.getWindow();
                if (window != null) {
                    // The window's decor and content paddings are cleared, so the inflated layout
                    // reaches the window edges.
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    View parent = (ViewGroup) window.findViewById(android.R.id.content);
                    if (parent != null) {
                        parent.setPadding(0, 0, 0, 0);
                    }
                }
                View ivClose = dialogView.findViewById(R.id.ivClose);
                // The close icon dismisses the dialog; the two text views use the same listener
                // class, told apart by 0 and 1.
                DismissListener closeClickListener = new DismissListener(alertDialog);
                ivClose.setOnClickListener(closeClickListener);
                View tvOpenConfig = dialogView.findViewById(R.id.tvOpenConfig);
                OverlayClickListener openConfigClickListener = new OverlayClickListener(alertDialog, this$0, 0);
                tvOpenConfig.setOnClickListener(openConfigClickListener);
                View tvClose = dialogView.findViewById(R.id.tvClose);
                OverlayClickListener closeTextClickListener = new OverlayClickListener(alertDialog, this$0, 1);
                tvClose.setOnClickListener(closeTextClickListener);
                Window dialogWindow = alertDialog.getWindow();
                if (dialogWindow != null) {
                    // Color 0 is fully transparent, so only the inflated layout's own background
                    // shows.
                    ColorDrawable transparentDrawable = new ColorDrawable(0);
                    dialogWindow.setBackgroundDrawable(transparentDrawable);
                }
                // The window type is chosen by API level, 2038 on 26 and above and 2002 below;
                // each call is skipped when the dialog has no window.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (dialogWindow != null) {
                        dialogWindow.setType(2038);
                    }
                } else {
                    if (dialogWindow != null) {
                        dialogWindow.setType(2002);
                    }
                }
                // Width is 88 percent of the screen, truncated, e.g. 1080 px gives 950; height -2
                // is the platform's wrap content.
                int dialogWidthPx = (int) (this$0.getResources().getDisplayMetrics().widthPixels * 0.88f);
                if (dialogWindow != null) {
                    dialogWindow.setLayout(dialogWidthPx, -2);
                }
                alertDialog.show();
                return;
            }
            case 25: {
                ImageReader oldReader = (ImageReader) this.firstArg;
                ImageReader newReader = (ImageReader) this.secondArg;
                VirtualDisplay virtualDisplay = (VirtualDisplay) this.thirdArg;
                // The old reader's listener is removed first, so it delivers no more images while
                // the display is switched.
                if (oldReader != null) {
                    try {
                        oldReader.setOnImageAvailableListener(null, null);
                    } catch (Throwable th) {
                        ResultsKt.failure(th);
                    }
                }
                // The display moves to the new reader's surface only when that surface exists and
                // is valid and a display is present; otherwise it keeps its current surface.
                if (newReader != null) {
                    try {
                        Surface surface = newReader.getSurface();
                        if (surface != null && surface.isValid() && virtualDisplay != null) {
                            virtualDisplay.setSurface(newReader.getSurface());
                        }
                    } catch (Throwable th) {
                        ResultsKt.failure(th);
                    }
                }
                // The old reader is closed last, after the display has left its surface; each step
                // has its own try, so a failure is handed to ResultsKt.failure and the later steps
                // still run.
                if (oldReader != null) {
                    try {
                        oldReader.close();
                    } catch (Throwable th) {
                        ResultsKt.failure(th);
                    }
                }
                return;
            }
            case 26: {
                SimultaneousAudioPlugin plugin = (SimultaneousAudioPlugin) this.firstArg;
                String channelName = (String) this.secondArg;
                String configJson = (String) this.thirdArg;
                MessageListener ch = plugin.channel;
                // Without a channel the config is dropped silently; invokeMethod always gets null
                // as its third argument.
                if (ch != null) {
                    ch.invokeMethod(channelName, configJson, null);
                }
                return;
            }
            case 27: {
                RequestMonitorState requestState = (RequestMonitorState) this.firstArg;
                RequestListener requestListener = (RequestListener) this.secondArg;
                ListenableResult future = (ListenableResult) this.thirdArg;
                String state = "RequestListener ";
                String tag = "RequestMonitor";
                StringBuilder sb = new StringBuilder();
                // The log line shows the listener and the monitor state at the moment the request
                // completes.
                sb.append(state).append(requestListener).append(" done ").append(requestState);
                Log.d(tag, sb.toString());
                ((List) requestState.pendingRequests).remove(future);
                return;
            }
            default:
                break;
        }
        // Reached only by kinds without a case, e.g. 28 from the general constructor; the slots
        // are read as a result, an error code and a message, and the error is sent with null
        // details.
        MethodResult result = (MethodResult) this.firstArg;
        String code = (String) this.secondArg;
        String message = (String) this.thirdArg;
        result.error(code, message, null);
    }
}

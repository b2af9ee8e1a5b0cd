package unnamed;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.camera.view.PreviewView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.syneto.diagnosticsservice.ui.CameraAutoFocusTestActivity;
import com.syneto.diagnosticsservice.ui.FingerprintTestActivity;
import com.google.common.util.concurrent.ListenableFuture;
import com.syneto.diagnosticsservice.ui.FlashTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import dev.skomlach.biometric.compat.BiometricPromptCompat;
import dev.skomlach.biometric.compat.utils.appstate.AppBackgroundDetector;
import dev.skomlach.biometric.compat.utils.appstate.AppBackgroundDetector$fragmentLifecycleCallbacks$1;
import dev.skomlach.common.blur.BlurUtil;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Branches moved out of DispatchRunnable2.run: library lambdas (app-background fragment callbacks, CameraX audio and codec pipelines, blur, biometric prompt, tracing callbacks, crash reporting, HTTP call callbacks, fragment transitions, remote-config fetch queues, emoji font loading, messaging service) whose kinds nothing in the app constructs (kind 22 only from EmojiCompatInitializer, itself such a copy); with their constructors and the kind-22 helper; also kinds 10 and 0 (task-completer and result-handler lambdas), which nothing constructs. Not built.
 */
final class DispatchRunnable2LibraryCopies {
    public Object first;
    public Object second;
    public Object third;


    /** DispatchRunnable2's constructors for the moved kinds, which nothing in the app calls. */
    static final class DispatchRunnable2 {
        public int kind;
        public Object first;
        public Object second;
        public Object third;

        /**
         * Used for kind 17, which reads the task from first, the target from second and the callback
         * from third.
         */
        public DispatchRunnable2(PendingTask pendingTask, TargetInfo targetInfo, FetchCallback fetchCallback) {
            this.kind = 17;
            Map map = Collections.EMPTY_MAP;
            this.first = pendingTask;
            this.second = targetInfo;
            this.third = fetchCallback;
        }

        /**
         * eventMapper is not stored. Kinds 8 and 9 call EventMapper.mapEvent statically.
         */
        public DispatchRunnable2(CallbackDispatcher dispatcher, EventMapper eventMapper, CallbackEvent event, Object payload, int kind) {
            this.kind = kind;
            this.first = dispatcher;
            this.second = event;
            this.third = payload;
        }

        /**
         * The throwable goes to first and the handler to second, matching what kind 12 reads.
         */
        public DispatchRunnable2(CrashlyticsHandler crashlyticsHandler, Throwable throwable, Map map) {
            this.kind = 12;
            this.second = crashlyticsHandler;
            this.first = throwable;
            this.third = map;
        }

        /**
         * Kind 14 reads the owner from second, the callback from third and the throwable from first.
         */
        public DispatchRunnable2(Owner owner, ResponseCallback callback, Throwable throwable) {
            this.kind = 14;
            this.second = owner;
            this.third = callback;
            this.first = throwable;
        }

        public DispatchRunnable2(ExecutionQueue executionQueue, TargetInfo targetInfo, FetchCallback fetchCallback) {
            this.kind = 20;
            Map map = Collections.EMPTY_MAP;
            this.first = executionQueue;
            this.second = targetInfo;
            this.third = fetchCallback;
        }

        /**
         * The int argument is not stored. Kind 23 reads the callback from second.
         */
        public DispatchRunnable2(CompletionCallback callback, int unused, String message, Throwable throwable) {
            this.kind = 23;
            this.second = callback;
            this.third = message;
            this.first = throwable;
        }
    }

    /**
     * The moved cases, kinds 1, 2, 3, 4, 5, 6, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 20, 21, 22, 23, 24,
     * 25, 26, 27; then 10 (keyed task listener) and 0 (result handler), which nothing constructs.
     */
    final void run(int kind) {
        switch (kind) {
            case 1: {
                AppBackgroundDetector$fragmentLifecycleCallbacks$1.a((AppBackgroundDetector$fragmentLifecycleCallbacks$1) this.first, (AppBackgroundDetector) this.second, (Cancellable) this.third);
                break;
            }
            case 2: {
                final AudioRecordConfig audioRecordConfig = (AudioRecordConfig) this.first;
                final Executor executor3 = (Executor) this.second;
                final AudioCallback callback2 = (AudioCallback) this.third;
                final int stateOf = StateHelpers.stateOf(audioRecordConfig.state);
                // The callback is stored only in state 0. States 1 and 2 log a warning without
                // storing it, and other states are ignored.
                if (stateOf == 0) {
                    audioRecordConfig.executor = executor3;
                    audioRecordConfig.callback = callback2;
                    return;
                }
                if (stateOf == 1 || stateOf == 2) {
                    AudioLogger.warn("The audio recording callback must be registered before the audio source is started.");
                }
                break;
            }
            case 3: {
                BiometricPromptCompat.c((PromptRequest) this.first, (BiometricPromptCompat.AuthenticationCallback) this.second, (BiometricPromptCompat) this.third);
                break;
            }
            case 4: {
                BlurUtil.k((Window) this.first, (Rect) this.second, (BlurTarget) this.third);
                break;
            }
            case 5: {
                BlurUtil.p((View) this.first, (Executor) this.second, (BlurTarget) this.third);
                break;
            }
            case 6: {
                final AudioStreamHolder audioStream = (AudioStreamHolder) this.first;
                final AudioStreamCallback audioStreamCallback = (AudioStreamCallback) this.second;
                final AudioRecordCallbackHolder audioRecordCallbackHolder = (AudioRecordCallbackHolder) this.third;
                final AudioStreamState mState3 = audioStream.mState;
                // This throws when the stream is already started. The callbacks can only be
                // replaced while stopped.
                StateChecks.checkWithMessage("AudioStream can not be started when setCallback.", !mState3.started.get());
                mState3.reset();
                mState3.streamCallback = audioStreamCallback;
                mState3.recordingHolder = audioRecordCallbackHolder;
                // The recording callback exists only from API 29. An earlier one is unregistered
                // before registering, and the existing callback object is reused when present.
                if (Build.VERSION.SDK_INT >= 29) {
                    final AudioRecordingCallback recordingCallback = mState3.recordingCallback;
                    if (recordingCallback != null) {
                        AudioManagerHelper.unregisterRecordingCallback(mState3.audioRecord, recordingCallback);
                    }
                    AudioRecordingCallback recordingCallback2;
                    if ((recordingCallback2 = mState3.recordingCallback) == null) {
                        recordingCallback2 = new AudioRecordingCallback(mState3);
                        mState3.recordingCallback = recordingCallback2;
                    }
                    AudioManagerHelper.registerRecordingCallback(mState3.audioRecord, audioRecordCallbackHolder, recordingCallback2);
                }
                break;
            }
            case 8: {
                ((CallbackDispatcher) this.first).dispatchStart(EventMapper.mapEvent((CallbackEvent) this.second), (StartRequest) this.third);
                break;
            }
            case 9: {
                ((CallbackDispatcher) this.first).dispatchEnd(EventMapper.mapEvent((CallbackEvent) this.second), (EndRequest) this.third);
                break;
            }
            case 11: {
                final CrashlyticsHandler crashlyticsHandler2 = (CrashlyticsHandler) this.first;
                final String key = (String) this.second;
                final String value = (String) this.third;
                final CrashlyticsController controller = crashlyticsHandler2.controller;
                controller.getClass();
                try {
                    ((AsyncWriter) controller.writerHolder.writer).setCustomAttribute(key, value);
                } catch (final IllegalArgumentException ex6) {
                    final Context mContext = controller.mContext;
                    // Flag 0x2 is ApplicationInfo.FLAG_DEBUGGABLE. Debuggable apps rethrow the
                    // error. Other apps, or a null context, only log it and continue.
                    if (mContext == null || (0x2 & mContext.getApplicationInfo().flags) == 0x0) {
                        Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                    } else {
                        throw ex6;
                    }
                }
                break;
            }
            case 12: {
                final CrashlyticsHandler crashlyticsHandler = (CrashlyticsHandler) this.second;
                final Throwable throwable = (Throwable) this.first;
                final Map attributes = (Map) this.third;
                final CrashlyticsController crashController = crashlyticsHandler.controller;
                // This is the thread running this runnable, which can differ from the thread that
                // raised the throwable.
                final Thread currentThread = Thread.currentThread();
                final long currentTimeMillis = System.currentTimeMillis();
                final SessionHolder sessionHolder = crashController.mSessionHolder;
                // The event is written when there is no session holder or the holder is not
                // closed.
                if (sessionHolder == null || !sessionHolder.closed.get()) {
                    // Whole seconds are kept, for example 12345678 ms becomes 12345 s.
                    final long timestampSeconds = currentTimeMillis / 1000L;
                    final String sessionId = crashController.currentSessionId();
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        final NonFatalEvent event = new NonFatalEvent(sessionId, timestampSeconds, attributes);
                        final EventWriter eventWriter = crashController.mEventWriter;
                        final String persistMessage = "Persisting non-fatal event for session ".concat(sessionId);
                        // Level 2 is Log.VERBOSE, so the message is built but printed only when
                        // verbose logging is enabled for this tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", persistMessage, null);
                        }
                        eventWriter.writeEvent(throwable, currentThread, "error", event, false);
                    }
                }
                break;
            }
            case 13: {
                final Owner owner = (Owner) this.first;
                final ResponseCallback callback = (ResponseCallback) this.second;
                final ApiResponse apiResponse = (ApiResponse) this.third;
                final HttpCall call = (HttpCall) owner.call;
                // Cancellation is checked when the response is delivered, so a canceled call gets
                // a failure even if a response arrived.
                if (call.canceller.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, apiResponse);
                }
                break;
            }
            case 14: {
                ((ResponseCallback) this.third).onFailure((HttpCall) ((Owner) this.second).call, (Throwable) this.first);
                break;
            }
            case 15: {
                final ViewGroup viewGroup = (ViewGroup) this.first;
                final View view = (View) this.second;
                final ViewTransitionHolder viewTransitionHolder = (ViewTransitionHolder) this.third;
                // This throws NullPointerException when the view group is null, before any
                // transition is ended.
                viewGroup.getClass();
                // The view transition is ended first, then the holder's pair is told to end.
                viewGroup.endViewTransition(view);
                ((FragmentTransitionPair) viewTransitionHolder.pair.target).end(viewTransitionHolder);
                break;
            }
            case 16: {
                final FragmentTransitionPair firstPair = (FragmentTransitionPair) this.first;
                final FragmentTransitionPair secondPair = (FragmentTransitionPair) this.second;
                final FragmentTransitionData fragmentTransitionData = (FragmentTransitionData) this.third;
                final FragmentState firstOut = firstPair.fragmentState;
                final FragmentState inFrom = secondPair.fragmentState;
                final boolean isPop = fragmentTransitionData.isPop;
                final FragmentTransitionCallbackImpl proxy = TransitionCallbackUtil.PROVIDER;
                if (isPop) {
                    inFrom.getEnterTransitionCallback();
                } else {
                    firstOut.getEnterTransitionCallback();
                }
                break;
            }
            case 17: {
                final PendingTask pendingTask2 = (PendingTask) this.first;
                final TargetInfo targetInfo2 = (TargetInfo) this.second;
                final Map empty2 = Collections.EMPTY_MAP;
                final FetchCallback fetchCallback2 = (FetchCallback) this.third;
                try {
                    pendingTask2.target.attach(targetInfo2);
                    fetchCallback2.onSuccess(null);
                } catch (RuntimeException ex5) {
                    fetchCallback2.onFailure(ex5);
                }
                break;
            }
            case 18: {
                final PendingTask pendingTask = (PendingTask) this.first;
                final Runnable runnable4 = (Runnable) this.second;
                final Runnable runnable5 = (Runnable) this.third;
                // Exactly one of the two runnables runs, chosen by the task's ready flag at run
                // time.
                if (pendingTask.ready) {
                    runnable4.run();
                } else {
                    runnable5.run();
                }
                break;
            }
            case 20: {
                final ExecutionQueue executionQueue = (ExecutionQueue) this.first;
                final TargetInfo targetInfo = (TargetInfo) this.second;
                final Map empty = Collections.EMPTY_MAP;
                final FetchCallback fetchCallback = (FetchCallback) this.third;
                try {
                    executionQueue.target.attach(targetInfo);
                    fetchCallback.onSuccess(null);
                } catch (RuntimeException ex2) {
                    fetchCallback.onFailure(ex2);
                }
                break;
            }
            case 21: {
                final ExecutionQueue queue = (ExecutionQueue) this.first;
                final Runnable runnable2 = (Runnable) this.second;
                final Runnable runnable3 = (Runnable) this.third;
                // Exactly one of the two runnables runs, chosen by the queue's ready flag at run
                // time.
                if (queue.ready) {
                    runnable2.run();
                } else {
                    runnable3.run();
                }
                break;
            }
            case 22: {
                loadFontProvider();
                break;
            }
            case 23: {
                ((CompletionCallback) this.second).onEvent(new ErrorWrapper((String) this.third, (Throwable) this.first));
                break;
            }
            case 24: {
                final MediaCodecWrapper mediaCodecWrapper = (MediaCodecWrapper) this.first;
                final List list = (List) this.second;
                final Runnable runnable = (Runnable) this.third;
                if (mediaCodecWrapper.state != 8) {
                    if (!list.isEmpty()) {
                        AbstractLogger.debug(mediaCodecWrapper.tag, "encoded data and input buffers are returned");
                    }
                    // The codec is stopped directly when the encoder is not a SurfaceEncoder, the
                    // surface was already removed, or the quirk is present. Otherwise it is
                    // stopped or flushed depending on stopRequested.
                    if (!(mediaCodecWrapper.encoder instanceof SurfaceEncoder) || mediaCodecWrapper.mSurfaceRemoved
                            || QuirkRegistry.INSTANCE.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) != null) {
                        AbstractLogger.debug(mediaCodecWrapper.tag, "mMediaCodec.stop()");
                        mediaCodecWrapper.codec.stop();
                    } else {
                        if (mediaCodecWrapper.stopRequested) {
                            AbstractLogger.debug(mediaCodecWrapper.tag, "mMediaCodec.stop()");
                            mediaCodecWrapper.codec.stop();
                        } else {
                            AbstractLogger.debug(mediaCodecWrapper.tag, "mMediaCodec.flush()");
                            mediaCodecWrapper.codec.flush();
                        }
                        // stopped is set only on the surface-encoder path, whether stop() or
                        // flush() was called. The direct stop() path leaves it unchanged.
                        mediaCodecWrapper.stopped = true;
                    }
                }
                runnable.run();
                final int mValue = mediaCodecWrapper.state;
                if (mValue == 7) {
                    mediaCodecWrapper.release();
                } else {
                    // flushBuffers runs only when the surface-encoder path did not set stopped.
                    if (!mediaCodecWrapper.stopped) {
                        mediaCodecWrapper.flushBuffers();
                    }
                    mediaCodecWrapper.setState(1);
                    // States 5 and 6 both drain output after moving to state 1. Only state 6 also
                    // resets.
                    if (mValue == 5 || mValue == 6) {
                        mediaCodecWrapper.drainOutput();
                        if (mValue == 6) {
                            mediaCodecWrapper.reset();
                        }
                    }
                }
                break;
            }
            case 25: {
                final ExecutorRegistry executorRegistry = (ExecutorRegistry) this.first;
                final StateListener listener = (StateListener) this.second;
                final Executor executor2 = (Executor) this.third;
                final Map executors = executorRegistry.executors;
                // Null checks come before the map update, so a null listener or executor never
                // gets stored.
                Objects.requireNonNull(listener);
                Objects.requireNonNull(executor2);
                // The listener is registered before its first notification is posted to its
                // executor.
                executors.put(listener, executor2);
                executor2.execute(new ActionRunnable(28, listener, executorRegistry.handler));
                break;
            }
            case 26: {
                final MediaCodecWrapper codecWrapper = ((PipelineHolder) this.first).codecWrapper;
                if (codecWrapper.state != 8) {
                    try {
                        final Executor executor = (Executor) this.second;
                        final CompletionCallback completionCallback = (CompletionCallback) this.third;
                        Objects.requireNonNull(completionCallback);
                        executor.execute(new CompletionRunnable(completionCallback, 1));
                    } catch (final RejectedExecutionException ex) {
                        AbstractLogger.error(codecWrapper.tag, "Unable to post to the supplied executor.", ex);
                    }
                }
                break;
            }
            case 27: {
                try {
                    ((FirebaseMessagingService) this.first).b((Intent) this.second);
                } finally {
                    ((TaskCompletionSource<Object>) this.third).setResult((Object) null);
                }
                break;
            }
            case 10: {
                final ArrayList list2 = (ArrayList) this.first;
                final TaskListener taskListener = (TaskListener) this.second;
                final String taskKey = (String) this.third;
                try {
                    Object match = null;
                    final int size = list2.size();
                    int index = 0;
                    while (index < size) {
                        final Object candidate = list2.get(index);
                        index++;
                        // Only the first element with a matching key is used. All elements must be
                        // KeyedTask.
                        if (AbstractLogger.areEqual(((KeyedTask) candidate).getKey(), taskKey)) {
                            match = candidate;
                            break;
                        }
                    }
                    final KeyedTask task = (KeyedTask) match;
                    // When no task matches or it has no completer, the listener is not attached.
                    if (task != null) {
                        final TaskCompleter completer = task.getCompleter();
                        if (completer != null) {
                            completer.addListener(taskListener);
                        }
                    }
                } catch (IllegalArgumentException ex7) {
                    // ignored
                }
                break;
            }
            case 0: {
                final Throwable t3 = (Throwable) this.first;
                final ResultHandler resultHandler = (ResultHandler) this.second;
                final List list3 = (List) this.third;
                // A non-null throwable takes precedence, and the list is then not delivered.
                if (t3 != null) {
                    resultHandler.listener.onError(t3);
                } else {
                    resultHandler.listener.onSuccess(list3);
                }
                break;
            }
        }
    }

    /**
     * The font loader's executor is set under its lock before loading starts.
     */
    private final void loadFontProvider() {
        final FontRequestConfig fontRequestConfig = (FontRequestConfig) this.first;
        final EmojiLoadCallback loadCallback = (EmojiLoadCallback) this.second;
        final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
        try {
            final FontRequestResult defaultEmojiConfig = Buffers.createDefaultEmojiConfig(fontRequestConfig.context);
            // A missing provider is raised here, so it goes through the same error path as a load
            // failure.
            if (defaultEmojiConfig == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            final FontLoaderImpl loader = (FontLoaderImpl) defaultEmojiConfig.loader;
            synchronized (loader.lock) {
                loader.executor = threadPoolExecutor;
            }
            ((FontLoader) defaultEmojiConfig.loader).load(new LoaderCallback(loadCallback, threadPoolExecutor));
        } catch (Throwable t) {
            loadCallback.onError(t);
            threadPoolExecutor.shutdown();
        }
    }
}

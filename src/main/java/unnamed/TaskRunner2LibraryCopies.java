package unnamed;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syneto.diagnosticsservice.ui.AutomaticAudioTestActivity;
import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.piceaconnector.PiceaApplication;

import dev.skomlach.biometric.compat.AuthenticationFailureReason;
import dev.skomlach.biometric.compat.BiometricPromptCompat;
import dev.skomlach.biometric.compat.engine.BiometricAuthentication;
import dev.skomlach.biometric.compat.engine.BiometricInitListener;
import dev.skomlach.biometric.compat.engine.BiometricMethod;
import dev.skomlach.biometric.compat.impl.BiometricPromptApi28Impl;
import dev.skomlach.biometric.compat.impl.BiometricPromptApi28Impl$authCallback$1;
import dev.skomlach.biometric.compat.impl.dialogs.BiometricPromptCompatDialogImpl;
import dev.skomlach.biometric.compat.utils.appstate.AppBackgroundDetector;
import dev.skomlach.biometric.compat.utils.appstate.AppBackgroundDetector$lifecycleEventObserver$1;
import dev.skomlach.common.blur.BlurUtil;
import dev.skomlach.common.blur.BlurUtil$forceRedraw$2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Branches moved out of TaskRunner2.run: library lambdas (CallbackToFutureAdapter, CameraX audio
 * source and recorder, image reader, capture callbacks, camera pipeline shutdown, biometric prompt,
 * blur) whose kinds nothing on a job path constructs, with the constructor and helpers only they
 * use. Not built.
 */
final class TaskRunner2LibraryCopies {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The int parameter is ignored. This always builds a kind-0 task that passes the future to the
     * completer.
     */
    public TaskRunner2LibraryCopies(FutureCompleter futureCompleter, int i, ListenableFuture listenableFuture) {
        this.kind = 0;
        this.first = futureCompleter;
        this.second = listenableFuture;
    }

    /**
     * Removes one key and drops the shared session only once no keys remain, so the next user
     * builds a new session. Everything runs under registry.lock so a concurrent registration never
     * sees a half-cleared state.
     */
    private final void releaseSession() {
        Registry registry = (Registry) this.first;
        ConfigKey key = (ConfigKey) this.second;
        synchronized (registry.lock) {
            registry.items.remove(key);
            if (registry.items.isEmpty()) {
                // The held session must be cleared before the field is nulled, because the set
                // call reads the field.
                registry.session.set(null);
                registry.session = null;
                registry.sessionFuture = null;
            }
        }
    }

    /**
     * Removes every entry whose key has the same name as any key in the set, not only equal keys.
     */
    private final void removeMatchingKeys() {
        AudioFilter audioFilter = (AudioFilter) this.first;
        Set<Key> set = (Set) this.second;
        ListenerHolder holder = audioFilter.listenerHolder;
        // Must be called on the main thread. This is checked before the lock is taken.
        ThreadChecks.checkMainThread();
        synchronized (holder.lock) {
            for (Key key : set) {
                Iterator it = ((HashMap) holder.entries).keySet().iterator();
                // Matches are collected first and removed afterwards, because removing from the
                // map while iterating its key set would throw ConcurrentModificationException.
                ArrayList arrayList = new ArrayList();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((Key) next).name.equals(key.name)) {
                        arrayList.add(next);
                    }
                }
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Key key2 = (Key) it2.next();
                    ((HashMap) holder.entries).remove(key2);
                }
            }
        }
    }

    /** The moved cases: kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22, 23, 24, 25, 26, 27, default. */
    final void run() {
        Object argument = this.second;
        Object target = this.first;
        switch (this.kind) {
            case 0:
                ((FutureCompleter) target).setFuture((ListenableFuture) argument);
                return;
            case 1:
                ((FutureCompleter) target).setResult((Callback2) argument);
                return;
            case 2:
                ((Callback3) argument).onResult((Holder2) target);
                return;
            case 3:
                AppBackgroundDetector$lifecycleEventObserver$1.a((AppBackgroundDetector) target, (Cancellable) argument);
                return;
            case 4:
                Releasable releasable = (Releasable) target;
                Runnable runnable = (Runnable) argument;
                // The release runs even if the runnable throws, and the exception still
                // propagates.
                try {
                    runnable.run();
                    return;
                } finally {
                    releasable.release();
                }
            case 5:
                AudioRecordConfig audioRecordConfig = (AudioRecordConfig) target;
                ExecutorRegistry executorRegistry = (ExecutorRegistry) argument;
                int state = DebugLog.getState(audioRecordConfig.internalState);
                // The executor is swapped only in state 0 or 1 and only when it differs. State 2
                // just logs, and any other state is ignored.
                if ((state == 0 || state == 1) && audioRecordConfig.executor != executorRegistry) {
                    audioRecordConfig.setExecutor(executorRegistry);
                    return;
                }
                if (state == 2) {
                    Assertions.log("AudioSource is released");
                    return;
                }
                return;
            case 6:
                AudioRecordConfig audioRecordConfig2 = (AudioRecordConfig) target;
                ListenableFutureCompleter listenableFutureCompleter = (ListenableFutureCompleter) argument;
                audioRecordConfig2.getClass();
                // The completer is always completed: with null when release goes through or is
                // skipped, and with the exception if any step throws.
                try {
                    int state2 = DebugLog.getState(audioRecordConfig2.internalState);
                    if (state2 == 0 || state2 == 1) {
                        // The executor is detached first, so no new work reaches it while the
                        // streams are shut down.
                        audioRecordConfig2.setExecutor(null);
                        audioRecordConfig2.silentStream.released.getAndSet(true);
                        AudioStreamHolder audioStream = audioRecordConfig2.audioStream;
                        // getAndSet ensures the stream's release task is queued only once, even if
                        // release is requested twice.
                        if (!audioStream.released.getAndSet(true)) {
                            audioStream.executor.execute(new AudioStreamTask(audioStream, 3));
                        }
                        audioRecordConfig2.stopRecording();
                        // The state is set only after recording has stopped.
                        audioRecordConfig2.setState(3);
                    }
                    listenableFutureCompleter.set(null);
                    return;
                } catch (Throwable th) {
                    listenableFutureCompleter.setException(th);
                    return;
                }
            case 7:
                AudioRecordConfig audioRecordConfig3 = (AudioRecordConfig) target;
                TextBuffer textBuffer = (TextBuffer) argument;
                double amplitude = audioRecordConfig3.audioAmplitude;
                ((ConfigHolder) textBuffer.owner).audioAmplitude = amplitude;
                return;
            case 8:
                Throwable th2 = (Throwable) argument;
                // Every error is logged, but only a RecorderException is forwarded to the error
                // consumer.
                Objects2.logError("Recorder", "Error occurred after audio source started.", th2);
                if (th2 instanceof RecorderException) {
                    ((Consumer2) ((TextBuffer) target).errorConsumer).accept((RecorderException) th2);
                    return;
                }
                return;
            case 10:
                BiometricAuthentication.a((BiometricMethod) target, (BiometricInitListener) argument);
                return;
            case 11:
                AuthHolder authHolder = (AuthHolder) target;
                AuthResult authResult = (AuthResult) argument;
                AuthHolderWrapper authHolderWrapper = authHolder.wrapper;
                AuthCallback authCallback = authHolderWrapper.callback;
                // The callback is created on the first success and reused afterwards.
                if (authCallback == null) {
                    authCallback = new AuthCallbackImpl();
                    authHolderWrapper.callback = authCallback;
                }
                authCallback.onAuthenticationSucceeded(authResult);
                return;
            case 12:
                BiometricPromptApi28Impl.c((BiometricPromptApi28Impl) target, (ArrayList) argument);
                return;
            case 13:
                BiometricPromptApi28Impl$authCallback$1.a((BiometricPromptApi28Impl) target, (Job) argument);
                return;
            case 14:
                BiometricPromptCompat.d((BiometricPromptCompat.AuthenticationCallback) target, (AuthenticationFailureReason) argument);
                return;
            case 15:
                BiometricPromptCompatDialogImpl.b((BiometricPromptCompatDialogImpl) target, (CharSequence) argument);
                return;
            case 16:
                BlurUtil.b((BlurUtil.OnPublishListener) target, (Bitmap) argument);
                return;
            case 17:
                BlurUtil.m((View) target, (BlurTarget) argument);
                return;
            case 18:
                BlurUtil.i((BlurUtil.OnScreenshotListener) target, (Bitmap) argument);
                return;
            case 19:
                BlurUtil.j((View) target, (BlurUtil.OnPublishListener) argument);
                return;
            case 20:
                BlurUtil$forceRedraw$2.a((View) target, (BlurUtil$forceRedraw$2) argument);
                return;
            case 22:
                CaptureCallbackWrapper captureCallbackWrapper = (CaptureCallbackWrapper) target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) argument;
                captureCallbackWrapper.callback.onCaptureSequenceAborted(cameraCaptureSession, -1);
                return;
            case 23:
                removeMatchingKeys();
                return;
            case 24:
                ((ConfigKey) target).getOwner().getRegistry().register((ChangeObserver) argument);
                return;
            case 25:
                ((Task3) target).getTask().add((Listener2) argument);
                return;
            case 26:
                releaseSession();
                return;
            case 27:
                ((Consumer3) target).accept((CameraState) argument);
                return;
            default:
                Lifecycle lifecycle = (Lifecycle) target;
                ListenableFutureCompleter listenableFutureCompleter2 = (ListenableFutureCompleter) argument;
                HolderState holderState = lifecycle.holder;
                // getAndSet makes the pipeline, presence and cache teardown run at most once. The
                // looper quit and completion below run on every call.
                if (!((AtomicBoolean) holderState.running).getAndSet(true)) {
                    PipelineState pipelineState = (PipelineState) holderState.pipeline;
                    pipelineState.getClass();
                    pipelineState.active = false;
                    synchronized (pipelineState.lock) {
                        pipelineState.current = null;
                        pipelineState.count = 0;
                        pipelineState.items.clear();
                    }
                    CameraPresenceSource cameraPresenceSource = (CameraPresenceSource) holderState.presence;
                    cameraPresenceSource.getClass();
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // compareAndSet ensures only the call that actually stops collection completes
                    // and clears the pending result.
                    if (cameraPresenceSource.collecting.compareAndSet(true, false)) {
                        AwaitableResult awaitableResult = cameraPresenceSource.pending;
                        if (awaitableResult != null) {
                            awaitableResult.complete(null);
                        }
                        cameraPresenceSource.pending = null;
                    }
                    LazyValue2 lazyValue2 = (LazyValue2) holderState.cache;
                    // The cached value is released only if it was already created, so shutdown
                    // never creates it.
                    if (lazyValue2.isInitialized()) {
                        ((Releasable2) lazyValue2.getValue()).release();
                    }
                }
                if (lifecycle.looper != null) {
                    Executor executor = lifecycle.executor;
                    // The executor is shut down before its looper is quit.
                    if (executor instanceof ShutdownExecutor) {
                        ((ShutdownExecutor) executor).shutdown();
                    }
                    lifecycle.looper.quit();
                }
                listenableFutureCompleter2.set(null);
                return;
        }
    }
}

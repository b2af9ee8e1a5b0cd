package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.syneto.diagnosticsservice.ui.BurnedTestActivity;
import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.diagnosticsservice.ui.ChargerTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.DefaultSmsAppChangerActivity;
import dev.skomlach.biometric.compat.impl.BiometricPromptGenericImpl;
import dev.skomlach.common.blur.BlurUtil;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

/**
 * Branches moved out of TaskRunnable2.run: library lambdas (fragment state and transitions, activity recreation, spring animation frames, CameraX audio source, biometric prompt, blur) whose kinds nothing constructs; also kinds 4, 15, 16, 20, 21, 23, 24, 26, 28 and the default branch (scope cancels, progress and menu refresh, call-log flag, supplier and pending jobs, resource close), which nothing constructs either. Not built.
 */
final class TaskRunnable2LibraryCopies {
    public Object target;

    /** The moved cases, kinds 0, 2, 3, 4, 5, 9, 10, 12, 15, 16, 20, 21, 23, 24, 26, 27, 28, and the default. */
    final void run(int kind) {
        switch (kind) {
            case 0: {
                FragmentComponent state = (FragmentComponent) target;
                // The saved view state is restored, then cleared, so a later run of this task does
                // not restore the same bundle again.
                state.mViewLifecycleOwner.savedStateRegistryController.performRestore(state.mSavedViewRegistryState);
                state.mSavedViewRegistryState = null;
                break;
            }
            case 2: {
                Activity activity = (Activity) target;
                // A finishing activity is left alone, because recreating it would bring back a
                // screen that is going away.
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.handler;
                    Method method = RecreateHelper.recreateMethod;
                    // From API 28, recreate() is called directly and the reflective path below is
                    // never used.
                    if (android.os.Build.VERSION.SDK_INT >= 28) {
                        activity.recreate();
                        break;
                    }
                    // Below API 28 the activity is recreated through the cached reflective hooks when they are available
                    if ((android.os.Build.VERSION.SDK_INT != 26 && android.os.Build.VERSION.SDK_INT != 27 || method != null) && (RecreateHelper.fallbackA != null || RecreateHelper.fallbackB != null)) {
                        // The reflective path needs both the token and the instance read from the
                        // activity. If either is null, or anything here throws, control falls
                        // through to the plain recreate() below.
                        try {
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object instance = RecreateHelper.instanceField.get(activity);
                                if (instance != null) {
                                    Application application = activity.getApplication();
                                    // The lifecycle callbacks are registered, and the forwarding
                                    // task posted, before the activity is recreated, so they are
                                    // in place when the new instance starts.
                                    ActivityCallbacks callbacks = new ActivityCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new ForwardRunnable(1, callbacks, token));
                                    boolean compat = android.os.Build.VERSION.SDK_INT == 26 || android.os.Build.VERSION.SDK_INT == 27;
                                    try {
                                        if (!compat) {
                                            activity.recreate();
                                        } else {
                                            // These arguments are passed by position and must
                                            // match the signature of the cached reflected method
                                            // exactly. A mismatch throws, which falls back to
                                            // plain recreate().
                                            method.invoke(instance, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        }
                                    } finally {
                                        // The cleanup task is posted in finally, so it is queued
                                        // even when recreating throws.
                                        handler.post(new CleanupRunnable(2, application, callbacks));
                                    }
                                    // This break skips the plain recreate() below, so the activity
                                    // is not recreated twice.
                                    break;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    activity.recreate();
                }
                break;
            }
            case 3: {
                // Handles one animation frame. All animations stepped in this frame share a single
                // timestamp.
                AnimatorScaleHolder engine = (AnimatorScaleHolder) ((AnimatorScaleHolder) target).holder.animationHandler;
                long timestampFrameMs = SystemClock.uptimeMillis();
                ArrayList callbacks = engine.callbacks;
                long currentFrameMs = SystemClock.uptimeMillis();
                for (int index = 0; index < callbacks.size(); index++) {
                    AnimatedValue animation = (AnimatedValue) callbacks.get(index);
                    // Finished animations leave a null slot instead of being removed, so indices
                    // stay stable during this loop. The slots are compacted after the loop.
                    if (animation == null) {
                        continue;
                    }
                    MenuItemMap delays = engine.delays;
                    Long delayUntil = (Long) delays.get(animation);
                    if (delayUntil != null) {
                        // A delayed animation is skipped until its delay time has passed. After
                        // that, the delay entry is dropped so it is not checked again.
                        if (delayUntil >= currentFrameMs) {
                            continue;
                        }
                        delays.remove(animation);
                    }
                    long lastTime = animation.lastTime;
                    // A lastTime of 0 marks the first frame. Only the time is recorded and the
                    // current value is sent out, because there is no elapsed time to step with
                    // yet.
                    if (lastTime == 0L) {
                        animation.lastTime = timestampFrameMs;
                        animation.dispatchValue(animation.value);
                    } else {
                        animation.lastTime = timestampFrameMs;
                        float durationScale = AnimatorScaleHolder.getInstance().durationScale;
                        // Elapsed time is divided by the animator duration scale. For example, 16
                        // ms becomes 8 ms at scale 2.0 and 32 ms at scale 0.5. A scale of 0 uses
                        // Integer.MAX_VALUE, so the spring settles in one step.
                        long deltaMs = durationScale == 0.0f ? Integer.MAX_VALUE : (long) ((timestampFrameMs - lastTime) / durationScale);
                        boolean finished = false;
                        // A pending reset jumps straight to the final position. Any pending target
                        // is applied first. Float.MAX_VALUE means "no pending target".
                        if (animation.pendingReset) {
                            if (animation.pendingTarget != Float.MAX_VALUE) {
                                animation.spring.finalPosition = animation.pendingTarget;
                                animation.pendingTarget = Float.MAX_VALUE;
                            }
                            animation.value = (float) animation.spring.finalPosition;
                            animation.velocity = 0.0f;
                            animation.pendingReset = false;
                            finished = true;
                        } else {
                            SpringSimulation spring = animation.spring;
                            float position = animation.value;
                            float velocity = animation.velocity;
                            float newValue;
                            // When the target changes mid-flight, half of the elapsed time is
                            // stepped toward the old target and half toward the new one. For
                            // example, 17 ms gives two 8 ms steps, because integer division drops
                            // 1 ms.
                            if (animation.pendingTarget != Float.MAX_VALUE) {
                                long halfDelta = deltaMs / 2;
                                FloatPair halfStep = spring.step(position, velocity, halfDelta);
                                SpringSimulation retargeted = animation.spring;
                                retargeted.finalPosition = animation.pendingTarget;
                                animation.pendingTarget = Float.MAX_VALUE;
                                FloatPair step = retargeted.step(halfStep.first, halfStep.second, halfDelta);
                                newValue = step.first;
                                animation.value = newValue;
                                animation.velocity = step.second;
                            } else {
                                FloatPair step = spring.step(position, velocity, deltaMs);
                                newValue = step.first;
                                animation.value = newValue;
                                animation.velocity = step.second;
                            }
                            // The stepped value is clamped into the range from minValue to
                            // maxValue before the rest check.
                            float clamped = Math.min(Math.max(newValue, animation.minValue), animation.maxValue);
                            animation.value = clamped;
                            float currentVelocity = animation.velocity;
                            SpringSimulation simulation = animation.spring;
                            simulation.getClass();
                            // The spring counts as at rest only when both its speed and its
                            // distance from the target are below the thresholds. It is then
                            // snapped exactly onto the target.
                            if (Math.abs(currentVelocity) < simulation.threshVelocity && Math.abs(clamped - ((float) simulation.finalPosition)) < simulation.threshPosition) {
                                animation.value = (float) animation.spring.finalPosition;
                                animation.velocity = 0.0f;
                                finished = true;
                            }
                        }
                        // The value is clamped again because a reset or a snap can land outside
                        // the range. The max is applied first and the min second, so minValue wins
                        // if the bounds cross.
                        float upperClamped = Math.min(animation.value, animation.maxValue);
                        animation.value = upperClamped;
                        float lowerClamped = Math.max(upperClamped, animation.minValue);
                        animation.value = lowerClamped;
                        animation.dispatchValue(lowerClamped);
                        // A finished animation is not removed from the callback list. Its slot is
                        // set to null and the list is marked dirty, so the frame loop above keeps
                        // valid indices.
                        if (finished) {
                            ArrayList records = animation.layoutRecords;
                            animation.active = false;
                            AnimatorScaleHolder holder = AnimatorScaleHolder.getInstance();
                            holder.delays.remove(animation);
                            ArrayList holderCallbacks = holder.callbacks;
                            int callbackIndex = holderCallbacks.indexOf(animation);
                            if (callbackIndex >= 0) {
                                holderCallbacks.set(callbackIndex, null);
                                holder.dirty = true;
                            }
                            // Resetting lastTime to 0 makes the next start behave as a first frame
                            // again.
                            animation.lastTime = 0L;
                            animation.running = false;
                            for (int recordIndex = 0; recordIndex < records.size(); recordIndex++) {
                                if (records.get(recordIndex) != null) {
                                    LayoutRecord layoutRecord = (LayoutRecord) records.get(recordIndex);
                                    float progress = animation.value;
                                    ViewRecord viewRecord = layoutRecord.record;
                                    TaggedCallbacks tag = TaggedCallbacks.TAG_13;
                                    LayoutManager manager = viewRecord.manager;
                                    // A progress below 1 means the animation stopped short. The
                                    // manager is seeked to its full duration, and its end action
                                    // runs, before the parent is notified.
                                    if (progress < 1.0f) {
                                        long totalDuration = manager.totalDuration;
                                        ItemNode node = manager.getNode(0);
                                        ItemNode parentNode = node.parentNode;
                                        // The parent link is cleared before seeking and kept in a
                                        // local, so the notification goes to the old parent after
                                        // the seek.
                                        node.parentNode = null;
                                        manager.seekTo(-1L, viewRecord.position);
                                        manager.seekTo(totalDuration, -1L);
                                        viewRecord.position = totalDuration;
                                        TaskRunnable5 endAction = viewRecord.endAction;
                                        if (endAction != null) {
                                            endAction.run();
                                        }
                                        manager.activeItems.clear();
                                        if (parentNode != null) {
                                            parentNode.notifyListeners(parentNode, tag, true);
                                        }
                                    } else {
                                        manager.notifyListeners(manager, tag, false);
                                    }
                                }
                            }
                            // Null records are removed from the back, so each removal does not
                            // shift entries that have not been checked yet.
                            for (int recordIndex = records.size() - 1; recordIndex >= 0; recordIndex--) {
                                if (records.get(recordIndex) == null) {
                                    records.remove(recordIndex);
                                }
                            }
                        }
                    }
                }
                // Null slots are compacted from the back only once the frame loop is done.
                if (engine.dirty) {
                    for (int index = callbacks.size() - 1; index >= 0; index--) {
                        if (callbacks.get(index) == null) {
                            callbacks.remove(index);
                        }
                    }
                    // When no animations remain on API 33 and above, the duration-scale listener
                    // is unregistered and cleared.
                    if (callbacks.size() == 0 && android.os.Build.VERSION.SDK_INT >= 33) {
                        Owner owner = engine.owner;
                        ValueAnimator.unregisterDurationScaleChangeListener((ScaleChangeListener) owner.listener);
                        owner.listener = null;
                    }
                    engine.dirty = false;
                }
                // The next frame is requested only while animations remain. An empty list ends the
                // frame loop.
                if (callbacks.size() > 0) {
                    AnalyticsSink sink = engine.sink;
                    TaskRunnable2 frameTask = engine.frameTask;
                    ((Choreographer) sink.choreographer).postFrameCallback(new FrameCallback(frameTask));
                }
                break;
            }
            case 5: {
                AudioRecordConfig config = (AudioRecordConfig) target;
                int recordingState = DebugLog.getState(config.recordingState);
                // Only state 1 actually stops the recording. State 2 only logs a message, and any
                // other state does nothing.
                if (recordingState == 1) {
                    config.setRecordingState(1);
                    config.stopRecording();
                } else if (recordingState == 2) {
                    // Recording has been released. No-op to stop.
                    Objects2.verbose(
                            "AudioSource",
                            "AudioSource is released. Calling stop() is a no-op.");
                }
                break;
            }
            case 9: {
                AuthState state = ((AuthHolder) target).state;
                AuthCallback callback = state.callback;
                // The callback is created on first use, so a failure can always be reported.
                if (callback == null) {
                    callback = new AuthCallbackImpl();
                    state.callback = callback;
                }
                callback.onAuthenticationFailed();
                break;
            }
            case 10:
                BiometricPromptGenericImpl.a((BiometricPromptGenericImpl) target);
                break;
            case 12:
                BlurUtil.c((BlurTarget) target);
                break;
            case 27: {
                TransitionGroup group = (TransitionGroup) target;
                if (FragmentManagerUtils.isLoggable(2)) {
                    Log.v("FragmentManager", "Transition for all operations has completed");
                }
                ArrayList transitions = group.transitions;
                // The size is read once, so operations added while completing are not visited by
                // this loop.
                int size = transitions.size();
                int index = 0;
                while (index < size) {
                    Object item = transitions.get(index);
                    index++;
                    TransitionOperation transitionOperation = (TransitionOperation) item;
                    FragmentOperation operation = (FragmentOperation) transitionOperation.operation;
                    operation.complete(group);
                }
                break;
            }
            case 4: {
                SessionState state = (SessionState) target;
                CoroutineScopeUtils.cancelScope(state.listener);
                break;
            }
            case 15: {
                ShutdownHolder shutdownHolder = (ShutdownHolder) target;
                CoroutineScopeUtils.cancelScope(shutdownHolder.scope);
                break;
            }
            case 16: {
                TestCaseDelegate delegate = (TestCaseDelegate) target;
                ConnectionUtils.runBlockingResult(new ResumableTask2(delegate, null, 3));
                break;
            }
            case 20: {
                ProgressController progressController = (ProgressController) target;
                progressController.setVisible(true);
                break;
            }
            case 21: {
                ActivityHost host = (ActivityHost) target;
                host.invalidateOptionsMenu();
                break;
            }
            case 23:
                ViewHelper.refresh((ViewHelper) target);
                break;
            case 24: {
                CallLogStore store = (CallLogStore) target;
                ((AtomicBoolean) store.flag).set(store.computeFlag());
                break;
            }
            case 26: {
                SupplierJob job = (SupplierJob) target;
                LazySupplier supplier = (LazySupplier) job.supplier;
                if (supplier != null) {
                    supplier.cancel();
                }
                break;
            }
            case 28: {
                PendingTask pendingTask = (PendingTask) target;
                // done is set before execute(), so execute() already sees the task as done.
                pendingTask.done = true;
                pendingTask.execute();
                break;
            }
            default:
                ((ResourceHolder) target).close();
                break;
        }
    }
}

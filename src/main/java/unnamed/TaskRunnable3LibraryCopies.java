package unnamed;

import android.app.Activity;
import android.util.Range;
import android.util.Size;
import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import com.google.common.util.concurrent.ListenableFuture;
import dev.skomlach.biometric.compat.engine.core.interfaces.AuthenticationListener;
import dev.skomlach.biometric.compat.engine.internal.fingerprint.FlymeFingerprintModule$authenticate$callback$1;
import dev.skomlach.biometric.compat.engine.internal.fingerprint.FlymeFingerprintModule;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Branches moved out of TaskRunnable3.run, every line kept: library lambdas (fingerprint
 * callback, future completers, receiver registration, enabled switch, WorkManager processor start
 * and completion, CameraX recorder surface request, surface view and surface registry, flag
 * dispatch) whose kinds nothing on a job path constructs (kinds 1 and 15 only from
 * MultiplexedCallback, kind 8 only from TaskRunnable4LibraryCopies, kind 6 only from kind 14; the
 * others from nowhere). Not built.
 */
final class TaskRunnable3LibraryCopies {
    public int taskType;
    public Object target;
    public Object argument;
    public Object extra;

    /**
     * Starts the work named by the token's event. It does nothing when the spec is missing, the
     * same id is already enqueued, or the stored generation differs. The tags list goes to the
     * transaction task and then to the worker builder.
     */
    private void processWorkSpec() {
        CallbackDispatch dispatch = (CallbackDispatch) this.target;
        StartStopToken token = (StartStopToken) this.argument;
        ListenerHub processor = (ListenerHub) dispatch.target;
        ProgressEvent event = token.event;
        String workSpecId = event.id;
        ArrayList tags = new ArrayList<>();
        WorkSpecRecord workSpec = (WorkSpecRecord) processor.database.runInTransaction(new TransactionTask(processor, tags, workSpecId, 1));
        // A missing spec posts the same DispatchRunnable(26) as a generation mismatch and
        // registers nothing, so no completion handler runs for it.
        if (workSpec == null) {
            LogTagFactory.logger().warning(ListenerHub.TAG, "Didn't find WorkSpec for id " + event);
            ((MainExecutor) processor.taskExecutor.mainThreadExecutor).execute(new DispatchRunnable(26, processor, event));
            return;
        }
        // The enqueued check and the puts into workers and workTokens happen under one lock, so
        // two starts for the same id cannot both pass the check.
        synchronized (processor.lock) {
            if (processor.isEnqueued(workSpecId)) {
                // An enqueued id is expected to have a non-empty token set; an empty set would
                // make iterator().next() throw NoSuchElementException.
                Set tokens = (Set) processor.workTokens.get(workSpecId);
                // Same generation is already running: only remember the token
                if (((StartStopToken) tokens.iterator().next()).event.generation == event.generation) {
                    // Extra tokens for the running generation are only collected; no second runner
                    // is created.
                    tokens.add(token);
                    LogTagFactory.logger().debug(ListenerHub.TAG, "Work " + event + " is already enqueued for processing");
                } else {
                    ((MainExecutor) processor.taskExecutor.mainThreadExecutor).execute(new DispatchRunnable(26, processor, event));
                }
                // Both outcomes stop here: a matching generation only adds the token, and a
                // different one is rejected while the earlier run continues.
                return;
            }
            // Starting is refused when the stored spec belongs to another generation than the
            // event, e.g. spec at generation 3 and event at generation 2.
            if (workSpec.generation != event.generation) {
                ((MainExecutor) processor.taskExecutor.mainThreadExecutor).execute(new DispatchRunnable(26, processor, event));
                return;
            }
            WorkerBuilder builder = new WorkerBuilder(processor.context, processor.configuration, processor.taskExecutor, processor, processor.database, workSpec, tags);
            WorkRunner runner = new WorkRunner(builder);
            // The worker starts before it is stored in the maps. The completion handler (case 6)
            // takes the same lock, so when it runs on another thread it waits until the maps are
            // filled below.
            FutureHolder future = FutureBuilders.launch(((TaskDispatcher) runner.taskExecutor.dispatcher).plus(Jobs.create()), new RunWorkBlock(runner, null, 1));
            // taskType 6 is the completion branch of this same class.
            TaskRunnable3 onDone = new TaskRunnable3(processor, future, runner, 6);
            MainExecutor mainExecutor = (MainExecutor) processor.taskExecutor.mainThreadExecutor;
            future.future.addListener(onDone, mainExecutor);
            processor.workers.put(workSpecId, runner);
            // A fresh set holds only this token; later tokens of the same generation join it
            // through the enqueued branch above.
            HashSet tokens = new HashSet<>();
            tokens.add(token);
            processor.workTokens.put(workSpecId, tokens);
        }
        // Logged after the lock is released.
        LogTagFactory.logger().debug(ListenerHub.TAG, ListenerHub.class.getSimpleName() + ": processing " + event);
    }


    /** The moved cases: kinds 0, 1, 3, 4, 6, 8, 10, 11, 13, 14 and the default branch. */
    final void run() {
        // Only case 6 uses i, as its listener index.
        int i = 0;
        // Case 6 keeps true when the future throws, so an interrupted or failed run is reported as
        // reschedule = true.
        boolean result = true;
        switch (this.taskType) {
            case 0:
                FlymeFingerprintModule$authenticate$callback$1.c((AuthSession) this.target, (AuthenticationListener) this.argument, (FlymeFingerprintModule) this.extra);
                return;
            case 1: {
                AtomicBoolean isCancelled = (AtomicBoolean) this.target;
                ListenableFutureCompleter completer = (ListenableFutureCompleter) this.argument;
                ThrowingTask task = (ThrowingTask) this.extra;
                // When cancelled, nothing runs and this task leaves the completer untouched.
                if (!isCancelled.get()) {
                    try {
                        task.run();
                        // Completes with null because the task produces no value.
                        completer.set(null);
                    } catch (Throwable throwable) {
                        // Any Throwable, Errors included, fails the future instead of escaping
                        // run().
                        completer.setException(throwable);
                    }
                }
                return;
            }
            case 3: {
                Activity activity = (Activity) this.target;
                BiometricDispatchTask receiver = (BiometricDispatchTask) this.argument;
                BiometricDispatchTask filter = (BiometricDispatchTask) this.extra;
                Objects2.registerReceiver(activity, receiver, filter);
                return;
            }
            case 4: {
                Enabled enabled = (Enabled) this.target;
                Runnable ifEnabled = (Runnable) this.argument;
                Runnable ifDisabled = (Runnable) this.extra;
                // The choice is made when run, not when constructed, and exactly one of the two
                // runnables runs.
                if (enabled.isEnabled()) {
                    ifEnabled.run();
                } else {
                    ifDisabled.run();
                }
                return;
            }
            case 6: {
                ListenerHub processor = (ListenerHub) this.target;
                FutureHolder future = (FutureHolder) this.argument;
                WorkRunner runner = (WorkRunner) this.extra;
                try {
                    // The listener fires only after the future completes, so get() returns without
                    // waiting.
                    result = ((Boolean) future.future.get()).booleanValue();
                } catch (InterruptedException e) {
                } catch (ExecutionException e2) {
                }
                synchronized (processor.lock) {
                    ProgressEvent progressData = DeviceUtils.copyOf(runner.event);
                    String workSpecId = progressData.id;
                    // Removes the entry only if it still points at this runner, so a newer runner
                    // registered under the same id is not evicted.
                    if (processor.getWork(workSpecId) == runner) {
                        processor.removeWork(workSpecId);
                    }
                    LogTagFactory.logger().debug(ListenerHub.TAG, ListenerHub.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + result);
                    ArrayList listeners = processor.listeners;
                    // Listeners are called in list order while the lock is held. The size is read
                    // once before the loop.
                    int size = listeners.size();
                    while (i < size) {
                        Object listener = listeners.get(i);
                        i++;
                        ((WorkListener) listener).onExecuted(progressData, result);
                    }
                }
                return;
            }
            case 8: {
                RecorderHolder holder = (RecorderHolder) this.target;
                CancelableWorker request = (CancelableWorker) this.argument;
                ClockType clockType = (ClockType) this.extra;
                // A request that is already serviced skips straight to the warning below.
                if (!request.completion.future.isDone()) {
                    EncoderSession encoderSession = holder.impl.session;
                    // States 1 and 3 keep a session that already serves this request
                    boolean needsConfigure = true;
                    // States 0, 2 and 4 always get a new session. States 1 and 3 get one only if
                    // their session holds another request. Any other state fails and returns
                    // without configuring or logging the warning.
                    int stateIndex = DebugLog.ordinalOf(encoderSession.state);
                    if (stateIndex != 0) {
                        if (stateIndex != 1) {
                            if (stateIndex != 2) {
                                if (stateIndex != 3) {
                                    if (stateIndex != 4) {
                                        Checks.fail("State ", StateNames.stateName(encoderSession.state), " is not handled");
                                        return;
                                    }
                                } else if (encoderSession.surfaceRequest == request) {
                                    needsConfigure = false;
                                }
                            }
                        } else if (encoderSession.surfaceRequest == request) {
                            needsConfigure = false;
                        }
                    }
                    if (needsConfigure) {
                        RecorderImpl impl = holder.impl;
                        EncoderSession session = new EncoderSession(impl.errorReporter, impl.audioHandler, impl.executor);
                        RecorderImpl recorderImpl = holder.impl;
                        MediaConfig mediaConfig = (MediaConfig) RecorderImpl.unwrap(recorderImpl.encoderSelector);
                        DynamicRangeInfo dynamicRange = request.dynamicRange;
                        QualityInfo qualityInfo = ConfigResolver.resolve(recorderImpl.videoProfile, dynamicRange, mediaConfig);
                        VideoSettings videoSpec = mediaConfig.spec;
                        Size size = request.size;
                        Range fpsRange = request.fpsRange;
                        OutputConfig outputConfig = qualityInfo.outputConfig;
                        ConfigSupplier configSupplier;
                        // A non-null output config selects the profile-based supplier. Otherwise
                        // the simple supplier gets the same inputs apart from the output config.
                        if (outputConfig != null) {
                            ProfileConfigSupplier profileSupplier = new ProfileConfigSupplier();
                            configSupplier = profileSupplier;
                            profileSupplier.cameraId = qualityInfo.cameraId;
                            profileSupplier.clockType = clockType;
                            profileSupplier.videoSpec = videoSpec;
                            profileSupplier.size = size;
                            profileSupplier.outputConfig = outputConfig;
                            profileSupplier.dynamicRange = dynamicRange;
                            profileSupplier.fpsRange = fpsRange;
                        } else {
                            configSupplier = new SimpleSupplier(qualityInfo.cameraId, clockType, videoSpec, size, dynamicRange, fpsRange);
                        }
                        ResolvedConfig resolvedConfig = (ResolvedConfig) configSupplier.get();
                        boolean useCustomDataSpace = recorderImpl.useCustomDataSpace;
                        // The fallback data space applies only when all three hold: the resolved
                        // data space equals DEFAULT, useCustomDataSpace is set, and the quirk is
                        // registered.
                        if (Objects2.equal(resolvedConfig.dataSpace, DataSpace.DEFAULT)) {
                            MediaCodecDefaultDataSpaceQuirk quirk = (MediaCodecDefaultDataSpaceQuirk) QuirkRegistry.instance.get(MediaCodecDefaultDataSpaceQuirk.class);
                            if (useCustomDataSpace && quirk != null) {
                                DataSpace dataSpace = DataSpace.FALLBACK;
                                ResolvedConfigBuilder builder = new ResolvedConfigBuilder();
                                builder.resolvedCamera = resolvedConfig.resolvedCamera;
                                builder.resolvedDynamicRange = resolvedConfig.resolvedDynamicRange;
                                builder.encoderProfilesProxy = resolvedConfig.encoderProfilesProxy;
                                builder.resolvedAudioMime = resolvedConfig.resolvedAudioMime;
                                builder.resolvedHsmState = resolvedConfig.resolvedHsmState;
                                builder.dataSpace = resolvedConfig.dataSpace;
                                builder.resolvedVideoMime = resolvedConfig.resolvedVideoMime;
                                builder.streamState = resolvedConfig.streamState;
                                builder.size = resolvedConfig.size;
                                builder.deviceError = resolvedConfig.deviceError;
                                // Overrides the copied data space; every other field keeps its
                                // resolved value.
                                builder.dataSpace = dataSpace;
                                resolvedConfig = builder.build();
                            }
                        }
                        // Stored before the session is configured, including when configuration
                        // fails below.
                        recorderImpl.resolvedConfig = resolvedConfig;
                        ListenableFuture finalFuture;
                        // A fresh session is expected in state 0. Otherwise the result is an
                        // already failed future rather than an exception thrown here.
                        if (DebugLog.ordinalOf(session.state) != 0) {
                            IllegalStateException cause = new IllegalStateException("configure() shouldn't be called in " + StateNames.stateName(session.state));
                            finalFuture = new ImmediateFailure(cause, 1);
                        } else {
                            // State and request are recorded on the session before any
                            // configuration starts.
                            session.state = 2;
                            session.surfaceRequest = request;
                            Objects2.logDebug("VideoEncoderSession", "Create VideoEncoderSession: " + session);
                            ListenableFutureCompleter releaseCompleter = new ListenableFutureCompleter();
                            releaseCompleter.cancellationFuture = new BlurTarget();
                            FutureHolder release = new FutureHolder(releaseCompleter);
                            releaseCompleter.future = release;
                            releaseCompleter.tag = DebugLog.class;
                            try {
                                session.releaseCompleter = releaseCompleter;
                                releaseCompleter.tag = "ReleasedFuture " + session;
                            } catch (Exception exception) {
                                release.setException(exception);
                            }
                            // The release and ready futures exist before configuration starts, so
                            // callbacks attached later always find them.
                            session.releaseFuture = release;
                            ListenableFutureCompleter readyCompleter = new ListenableFutureCompleter();
                            readyCompleter.cancellationFuture = new BlurTarget();
                            FutureHolder ready = new FutureHolder(readyCompleter);
                            readyCompleter.future = ready;
                            readyCompleter.tag = DebugLog.class;
                            try {
                                session.readyCompleter = readyCompleter;
                                readyCompleter.tag = "ReadyToReleaseFuture " + session;
                            } catch (Exception exception2) {
                                ready.setException(exception2);
                            }
                            session.readyFuture = ready;
                            // Configuration runs through a future. Its callback runs on the
                            // session executor, and the recorder's callback below runs on the
                            // audio handler.
                            FutureHolder configureFuture = CameraUtils.futureOf(new ConfigureTask(session, request, resolvedConfig, 9));
                            Futures2.addCallback(configureFuture, new CallbackTask(session, 27), session.executor);
                            finalFuture = Futures2.wrap(configureFuture);
                        }
                        RecorderImpl recorderImpl2 = holder.impl;
                        // The new session replaces the old one right away, before configuration
                        // completes or even if it fails.
                        recorderImpl2.session = session;
                        Futures2.addCallback(finalFuture, new CallbackDispatch(6, holder, session), recorderImpl2.audioHandler);
                        return;
                    }
                }
                // Reached when the request is already serviced, or when the current session
                // already holds it in state 1 or 3.
                Objects2.logWarning("Recorder", "Ignore the SurfaceRequest " + request + " isServiced: " + request.completion.future.isDone() + " VideoEncoderSession: " + holder.impl.session + " has been configured with a persistent in-progress recording.");
                return;
            }
            case 10: {
                FlagHolder flagHolder = (FlagHolder) this.target;
                PendingItem item = (PendingItem) this.argument;
                Map.Entry entry = (Map.Entry) this.extra;
                flagHolder.dispatch(item, entry);
                return;
            }
            case 11: {
                SurfaceViewHolder surfaceViewHolder = (SurfaceViewHolder) this.target;
                CancelableWorker request = (CancelableWorker) this.argument;
                ConfigureTask completer = (ConfigureTask) this.extra;
                SurfaceViewImpl surfaceImpl = surfaceViewHolder.impl;
                // Prepared before the cancellation check.
                surfaceImpl.prepare();
                // A cancellation flagged earlier is consumed once. The flag is cleared, the
                // request cancelled and the completer finished with null, and nothing is stored.
                if (surfaceImpl.surfaceCancelled) {
                    surfaceImpl.surfaceCancelled = false;
                    request.cancel();
                    request.completer.set(null);
                    return;
                }
                surfaceImpl.request = request;
                surfaceImpl.completer = completer;
                Size pickSize = request.size;
                surfaceImpl.size = pickSize;
                // Cleared so the new request's surface counts as not yet provided.
                surfaceImpl.surfaceAssigned = false;
                // If a surface already exists, nothing more happens here. Otherwise the holder is
                // resized to the request size and a new surface is awaited, e.g. a 1920x1080
                // request gives setFixedSize(1920, 1080).
                if (surfaceImpl.hasSurface()) {
                    return;
                }
                Objects2.logDebug("SurfaceViewImpl", "Wait for new Surface creation.");
                surfaceImpl.binding.surfaceView.getHolder().setFixedSize(pickSize.getWidth(), pickSize.getHeight());
                return;
            }
            case 13: {
                AtomicBoolean isAbandoned = (AtomicBoolean) this.target;
                SurfaceRegistryImpl surfaceRegistry = (SurfaceRegistryImpl) this.argument;
                SurfaceRequestKey key = (SurfaceRequestKey) this.extra;
                // Requires the main thread; the check comes before any state is changed.
                DeviceHelper.checkWithMessage("Surface update cancellation should only occur on main thread.", ThreadUtils.isMainThread());
                // Marked abandoned before the key leaves both maps.
                isAbandoned.set(true);
                surfaceRegistry.tracker.requests.remove(key);
                surfaceRegistry.pendingRequests.remove(key);
                return;
            }
            case 14:
                processWorkSpec();
                return;
            default: {
                // Same as case 1, but completes with the supplier's value. Used for every taskType
                // not listed above.
                AtomicBoolean isCancelled = (AtomicBoolean) this.target;
                ListenableFutureCompleter completer = (ListenableFutureCompleter) this.argument;
                LazySupplier lazySupplier = (LazySupplier) this.extra;
                if (!isCancelled.get()) {
                    try {
                        completer.set(lazySupplier.get());
                    } catch (Throwable throwable) {
                        completer.setException(throwable);
                    }
                }
                return;
            }
        }
    }
}

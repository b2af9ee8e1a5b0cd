package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.telephony.euicc.EuiccManager;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import androidx.work.impl.WorkDatabase;
import com.syneto.diagnosticsservice.ui.ChargerTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestActivity;
import com.syneto.diagnosticsservice.ui.TestSetActivity;
import com.syneto.piceaconnector.enterprise.R;
import dev.skomlach.biometric.compat.engine.core.interfaces.AuthenticationListener;
import dev.skomlach.biometric.compat.engine.internal.DummyBiometricModule;
import dev.skomlach.biometric.compat.impl.credentials.CredentialsRequestFragment$Companion$showFragment$2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Branches moved out of TaskRunnable5.run: library lambdas (WorkManager, component providers, immediate-future listeners, crash reporting, biometric credentials and prompt, thread setup, touch bounds, fragment transitions, CameraX surface processors and codecs, task results, observers) whose kinds nothing in the app constructs (kind 5 only from ListenableResult, itself such a copy); with the case-11 constructor; also kinds 7 (flag recorder), 17 (eUICC support check) and the default branch (codec error by state), which nothing constructs either. Not built.
 */
final class TaskRunnable5LibraryCopies {
    public Object target;
    public Object argument;


    /** TaskRunnable5's case-11 constructor, which nothing calls. */
    static final class TaskRunnable5 {
        public int caseId;
        public Object target;
        public Object argument;

        /**
         * This constructor always selects case 11. viewHelper is not stored, because case 11 calls the
         * static ViewHelper.setTouchBounds.
         */
        public TaskRunnable5(ViewHelper viewHelper, View view, Rect rect) {
            this.caseId = 11;
            this.target = view;
            this.argument = rect;

        }
    }

    /** The moved cases, kinds 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 20, 21, 22, 23, 24, 25, 26, 27, 28, and the default. */
    final void run(int caseId) {
        switch (caseId) {
            case 0:
                // Case 0 cancels one work id in this order: first the stored state of the work and
                // all of its dependents, then the processor's record, then the running worker, and
                // last every scheduler.
                WorkStopper workStopper = (WorkStopper) this.target;
                String[] workIds = new String[1];
                String workId = ((UUID) this.argument).toString();
                workIds[0] = workId;
                workId.getClass();
                WorkDatabase workDatabase = workStopper.workDatabase;
                // The getClass() calls in this method act as null checks: a null value throws
                // NullPointerException before any later step runs.
                workDatabase.getClass();
                WorkSpecStore workSpecStore = workDatabase.workSpecDao();
                DependencyStore dependencyStore = workDatabase.dependencyDao();
                ArrayList pendingIds = ArrayUtils.toMutableList(workIds);
                // Cancels the work and every work that depends on it
                while (!pendingIds.isEmpty()) {
                    // Taking from the end makes this a depth-first walk. A work reachable through
                    // two dependency paths is visited once per path.
                    String currentId = (String) CollectionUtils.removeLast(pendingIds);
                    WorkState state = workSpecStore.getState(currentId);
                    // Work that already SUCCEEDED or FAILED keeps its state. Only other states are
                    // written through WorkSpecOperation.
                    if (state != WorkState.SUCCEEDED && state != WorkState.FAILED) {
                        ((Number) DbUtils.performBlocking(workSpecStore.database, false, true, new WorkSpecOperation(currentId, 10))).intValue();
                    }
                    // Dependents are queued even when the current work had already finished, so
                    // the walk still reaches every work below it.
                    pendingIds.addAll(dependencyStore.getDependentIds(currentId));
                }
                WorkProcessor processor = workStopper.processor;
                processor.getClass();
                WorkerRunner stoppedWorker;
                // The id is added to cancelledIds and its worker removed under the same lock.
                // Other code holding processor.lock sees both changes or neither.
                synchronized (processor.lock) {
                    WorkLogger.get().debug(WorkProcessor.TAG, "Processor cancelling " + workId);
                    processor.cancelledIds.add(workId);
                    stoppedWorker = processor.removeWorker(workId);
                }
                // interrupt runs after the lock is released, so processor.lock is not held while
                // the worker is stopped.
                WorkProcessor.interrupt(workId, stoppedWorker, 1);
                for (WorkScheduler scheduler : (List<WorkScheduler>) workStopper.schedulers) {
                    scheduler.cancel(workId);
                }
                return;
            case 2:
                ((SessionListener) this.target).onError((SessionRequest) this.argument);
                return;
            case 3:
                PendingResult pendingResult = (PendingResult) this.target;
                ServiceProvider serviceProvider = (ServiceProvider) this.argument;
                // provide() may succeed only once, while value is still UNSET. A second call
                // reaches Assertions.fail.
                if (pendingResult.value == PendingResult.UNSET) {
                    ResultListener resultListener;
                    // The listener is taken and cleared, and the value set, under the object's
                    // monitor. The listener is called after the monitor is released. It must be
                    // set before this runs.
                    synchronized (pendingResult) {
                        resultListener = pendingResult.listener;
                        pendingResult.listener = null;
                        pendingResult.value = serviceProvider;
                    }
                    resultListener.onResult(serviceProvider);
                    return;
                }
                Assertions.fail("provide() can be called only once.");
                return;
            case 4:
                PendingQueue pendingQueue = (PendingQueue) this.target;
                ServiceProvider queuedProvider = (ServiceProvider) this.argument;
                synchronized (pendingQueue) {
                    // Until resolved is set, providers are kept in pending. After that, each
                    // provider's value is fetched at once with get() and added to resolved. Both
                    // paths hold pendingQueue's monitor, so a provider cannot slip between the
                    // check and the add.
                    if (pendingQueue.resolved == null) {
                        pendingQueue.pending.add(queuedProvider);
                    } else {
                        pendingQueue.resolved.add(queuedProvider.get());
                    }
                }
                return;
            case 5:
                ListenableResult listenableResult = (ListenableResult) this.target;
                ValueListener valueListener = (ValueListener) this.argument;
                try {
                    // Declares the checked exceptions handled below
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // The future's current value goes to accept. An ExecutionException or
                    // InterruptedException goes to onError instead.
                    valueListener.accept(listenableResult.future.value);
                } catch (ExecutionException | InterruptedException e) {
                    valueListener.onError(e);
                }
                return;
            case 6:
                for (ResultPair resultPair : (List<ResultPair>) this.target) {
                    // The state is read again for every pair. A change during the loop therefore
                    // affects only the pairs that come after it.
                    Object currentState = ((WorkContext) this.argument).state;
                    ExecutionOutcome executionOutcome = Outcomes.SUCCESS;
                    // A matching constraint gives ConstraintsNotMet carrying the constraint's
                    // size. Otherwise the completer gets SUCCESS.
                    if (resultPair.constraint.matches(currentState)) {
                        executionOutcome = new ConstraintsNotMet(resultPair.constraint.size());
                    }
                    Completer resultCompleter = resultPair.completer;
                    resultCompleter.getClass();
                    resultCompleter.set(executionOutcome);
                }
                return;
            case 8:
                CrashlyticsHandler crashlyticsHandler = (CrashlyticsHandler) this.target;
                String value = (String) this.argument;
                ReportSettings reportSettings = crashlyticsHandler.settingsHolder.settings;
                boolean changed = false;
                // The value is cut by StringUtils.truncate with limit 1024 before the comparison.
                // Values that match within that limit count as unchanged.
                String truncatedValue = StringUtils.truncate(1024, value);
                synchronized (reportSettings.reference) {
                    // The compare and the set happen under the reference's lock. An update only
                    // dispatches when the stored value actually changes, so repeating the same
                    // value does nothing.
                    if (!Objects.equals(truncatedValue, (String) reportSettings.reference.getReference())) {
                        reportSettings.reference.set(truncatedValue, true);
                        changed = true;
                    }
                }
                if (changed) {
                    // The dispatch happens after the lock is released.
                    reportSettings.database.dispatcher.dispatch(new TaskRunnable4(reportSettings, 20));
                    return;
                }
                return;
            case 9:
                CredentialsRequestFragment$Companion$showFragment$2.a((Intent) this.target, (ConnectionCallback) this.argument);
                return;
            case 10:
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                Runnable task = (Runnable) this.argument;
                // Priority and StrictMode policy are applied to the current thread before the task
                // runs, and they stay on that thread after it returns. A null policy leaves the
                // thread's existing policy in place.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            case 11:
                ViewHelper.setTouchBounds((View) this.target, (Rect) this.argument);
                return;
            case 12:
                FragmentTransition fragmentTransition = (FragmentTransition) this.target;
                ViewGroup container = (ViewGroup) this.argument;
                container.getClass();
                ArrayList transitions = fragmentTransition.transitions;
                // The size is read once before the loop. The index is advanced before the item is
                // used.
                int transitionCount = transitions.size();
                int index = 0;
                while (index < transitionCount) {
                    Object item = transitions.get(index);
                    index++;
                    FragmentOperation fragmentOperation = (FragmentOperation) ((TransitionOperation) item).operation;
                    View view = fragmentOperation.fragment.getView();
                    // Fragments without a view are skipped.
                    if (view != null) {
                        StateApplier.apply(fragmentOperation.finalState, view, container);
                    }
                }
                return;
            case 13:
                PendingTask pendingTask = (PendingTask) this.target;
                ResourceHolder surfaceOutput = (ResourceHolder) this.argument;
                // The output surface is acquired on pendingTask.scheduler. It is stored as the
                // current output and also keyed by its holder in surfaces, so it can be found
                // again through that holder.
                Surface outputSurface = surfaceOutput.acquire(pendingTask.scheduler, new SurfaceCallback(1, pendingTask, surfaceOutput));
                pendingTask.output.set(outputSurface);
                pendingTask.surfaces.put(surfaceOutput, outputSurface);
                return;
            case 14:
                PendingTask processorTask = (PendingTask) this.target;
                CancelableWorker surfaceRequest = (CancelableWorker) this.argument;
                // The pending count goes up before any GL or surface setup.
                processorTask.pending++;
                SurfaceSource surfaceSource = processorTask.output;
                // The display and context checks run before a SurfaceTexture is created on
                // textureId.
                GlChecks.enable(surfaceSource.display, true);
                GlChecks.check(surfaceSource.context);
                int textureName = surfaceSource.textureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureName);
                Size requestSize = surfaceRequest.size;
                // The buffer is sized to the requested size, for example 1920 by 1080, so that
                // producer frames arrive at that size.
                surfaceTexture.setDefaultBufferSize(requestSize.getWidth(), requestSize.getHeight());
                Surface inputSurface = new Surface(surfaceTexture);
                MainThreadScheduler mainThreadScheduler = processorTask.scheduler;
                surfaceRequest.prepare(mainThreadScheduler, new MultiplexedCallback(3, processorTask, surfaceRequest));
                surfaceRequest.start(inputSurface, mainThreadScheduler, new SurfaceListener(processorTask, surfaceRequest, surfaceTexture, inputSurface));
                // The frame listener is attached last, after start, and its callbacks run on
                // processorTask.handler.
                surfaceTexture.setOnFrameAvailableListener(processorTask, processorTask.handler);
                return;
            case 15:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                String creationStack = (String) this.argument;
                try {
                    // This blocks until the termination future completes, then decrements the
                    // global USE_COUNT and reports termination.
                    deferrableSurface.terminationFuture.get();
                    deferrableSurface.notifyTerminated(DeferrableSurface.USE_COUNT.decrementAndGet(), DeferrableSurface.CLOSED_COUNT.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    CameraLog.logError("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + creationStack);
                    synchronized (deferrableSurface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", new Object[]{deferrableSurface, Boolean.valueOf(deferrableSurface.closed), Integer.valueOf(deferrableSurface.useCount)}), e);
                    }
                }
            case 16:
                Callable callable = (Callable) this.target;
                TaskResultHandler taskResultHandler = (TaskResultHandler) ((TaggedHolder) this.argument).value;
                try {
                    // Any Exception from call() goes to setException. Errors are not caught and
                    // propagate.
                    taskResultHandler.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    taskResultHandler.setException(e);
                    return;
                }
            case 20:
                TestCaseBase dualProcessor = (TestCaseBase) this.target;
                CancelableWorker dualRequest = (CancelableWorker) this.argument;
                dualProcessor.count++;
                TextureSource textureSource = dualProcessor.source;
                boolean primary = dualRequest.primary;
                Size dualSize = dualRequest.size;
                GlChecks.enable(textureSource.display, true);
                GlChecks.check(textureSource.context);
                int dualTextureId;
                // The primary request draws into externalTextureId; any other request draws into
                // textureId.
                if (primary) {
                    dualTextureId = textureSource.externalTextureId;
                } else {
                    dualTextureId = textureSource.textureId;
                }
                SurfaceTexture dualTexture = new SurfaceTexture(dualTextureId);
                dualTexture.setDefaultBufferSize(dualSize.getWidth(), dualSize.getHeight());
                Surface dualSurface = new Surface(dualTexture);
                dualRequest.start(dualSurface, dualProcessor.scheduler, new TextureListener(dualProcessor, dualTexture, dualSurface));
                // Only the secondary texture gets the frame listener. The primary texture is only
                // stored.
                if (primary) {
                    dualProcessor.primaryTexture = dualTexture;
                    return;
                }
                dualProcessor.secondaryTexture = dualTexture;
                dualTexture.setOnFrameAvailableListener(dualProcessor, dualProcessor.handler);
                return;
            case 21:
                TestCaseBase outputProcessor = (TestCaseBase) this.target;
                ResourceHolder dualOutput = (ResourceHolder) this.argument;
                // The output surface is acquired on outputProcessor.scheduler. It is set as the
                // source's output and kept in surfaces under its holder.
                Surface dualOutputSurface = dualOutput.acquire(outputProcessor.scheduler, new SurfaceCallback(2, outputProcessor, dualOutput));
                outputProcessor.source.set(dualOutputSurface);
                outputProcessor.surfaces.put(dualOutput, dualOutputSurface);
                return;
            case 22:
                DummyBiometricModule.a((AuthenticationListener) this.target, (DummyBiometricModule) this.argument);
                return;
            case 23:
                MediaCodecWrapper mediaCodecWrapper = (MediaCodecWrapper) this.target;
                CodecCallback codecCallback = (CodecCallback) this.argument;
                // Removes the callback from the wrapper's callback collection.
                mediaCodecWrapper.callbacks.remove(codecCallback);
                return;
            case 24:
                Executor executor = (Executor) this.target;
                TaskHandler dispatchHandler = (TaskHandler) this.argument;
                // Checks for null on the calling thread, before the task is handed to the
                // executor.
                Objects.requireNonNull(dispatchHandler);
                executor.execute(new DispatchRunnable(dispatchHandler, 7));
                return;
            case 25:
                MediaCodecWrapper futureCodecWrapper = (MediaCodecWrapper) this.target;
                ListenableFutureCompleter futureCompleter = (ListenableFutureCompleter) this.argument;
                // Removes the completer from the wrapper's futures collection.
                futureCodecWrapper.futures.remove(futureCompleter);
                return;
            case 26:
                Map.Entry entry = (Map.Entry) this.target;
                EventHandler event = (EventHandler) this.argument;
                ((ValueListener) entry.getKey()).accept(event);
                return;
            case 27:
                ExecutorRegistry executorRegistry = (ExecutorRegistry) this.target;
                ValueListener registeredListener = (ValueListener) this.argument;
                // Fails on a null listener before anything is removed from the map.
                registeredListener.getClass();
                executorRegistry.map.remove(registeredListener);
                return;
            case 28:
                ((ValueListener) this.target).accept((EventHandler) this.argument);
                return;
            case 7:
                ((FlagRecorder) this.target).record((String) this.argument, Boolean.FALSE);
                return;
            case 17:
                Context context = (Context) this.target;
                ErrorLogger errorLogger = (ErrorLogger) this.argument;
                boolean euiccSupported = false;
                try {
                    // EuiccManager exists from API 28, so older devices always report false.
                    // Support requires the manager to be present and enabled and to return
                    // non-null EuiccInfo.
                    if (Build.VERSION.SDK_INT >= 28) {
                        EuiccManager euiccManager = (EuiccManager) context.getSystemService(EuiccManager.class);
                        if (euiccManager != null && euiccManager.isEnabled() && euiccManager.getEuiccInfo() != null) {
                            euiccSupported = true;
                        }
                    }
                } catch (Exception e) {
                    AppLog.error("TAG", "Error checking eUICC", e.toString());
                }
                // The result is always posted to the main looper, whatever the outcome of the
                // check.
                new Handler(Looper.getMainLooper()).post(new EuiccResultRunnable(errorLogger, euiccSupported));
                return;
            default:
                TaskHandler taskHandler = (TaskHandler) this.target;
                MediaCodec.CodecException codecException = (MediaCodec.CodecException) this.argument;
                MediaCodecWrapper codec = taskHandler.codec;
                // A codec error is reported only in the states with ordinals 1 to 6. Ordinals 0, 7
                // and 8 ignore it, and any other ordinal fails an assertion.
                switch (StateOrdinals.ordinalOf(codec.state)) {
                    case 0:
                    case 7:
                    case 8:
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        codec.reportError(1, codecException.getMessage(), codecException);
                        return;
                    default:
                        Assertions.fail("Unknown state: ".concat(StateNames.describe(codec.state)));
                        return;
                }

        }
    }
}

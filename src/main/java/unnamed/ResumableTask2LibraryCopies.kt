package unnamed

// Stay-out copy, not compiled (not listed in the kotlin plugin's sourceDirs): the bodies of
// ResumableTask2 that nothing on a job path constructs, moved here with every line kept. Kinds 0..15
// and 18..24 (camera-pipe shutdown, CameraX state waits, a UI controller task on the main
// dispatcher, WorkManager constraint worker, DataStore reads, lifecycle-bound screen tasks, request
// batches, delayed release) and the kind 21 constructor with its stopUseCaseSurface body: no
// `ResumableTask2(..., k)` with these k exists outside this class in a built file (TaskRunnable2
// case 16, the only maker of kind 3, is itself constructed by nothing; kind 1's only maker is
// AppContext, which stays out).

import android.content.Context
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService

class ResumableTask2LibraryCopies {
    @JvmField
    var label: Int = 0
    @JvmField
    var caseIndex: Int = 0
    @JvmField
    var capturedValue: Any? = null

    constructor(continuation2: Continuation2?, session: CameraSession?) : super(2, continuation2) {
        // Body 21 has its own constructor with the index fixed, so a CameraSession cannot be
        // paired with a different body.
        this.caseIndex = 21
        this.capturedValue = session
    }

    private fun stopUseCaseSurface(obj: Any?): Any? {
        val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
        if (label == 0) {
            // obj carries the outcome of the previous step; a failure stored in it is rethrown
            // here instead of being treated as a value.
            AppUtils.rethrowIfFailed(obj)
            if (DeviceHelper.hasFlag("CXCP")) {
                Log.d("CXCP", "Closing " + (this.capturedValue as CameraSession))
            }
            val lifecycleManager = (this.capturedValue as CameraSession).lifecycleManager
            // tryClose lets only one caller shut down the executor. Repeated stop requests skip
            // straight to the surface step.
            if (lifecycleManager.closeGuard.tryClose()) {
                val executor = lifecycleManager.executor()
                // AutoCloseable is checked first. An executor that is neither AutoCloseable nor an
                // ExecutorService makes the whole body return null without stopping the surfaces.
                if (executor is AutoCloseable) {
                    executor.close()
                } else {
                    if (executor !is ExecutorService) {
                        ConstantHolder.noBranchMatched()
                        return null
                    }
                    ExecutorCloser.shutdown(executor)
                }
            }
            val useCase = (this.capturedValue as CameraSession).surfaceManager.value as CameraUseCase
            // The lock makes stopping idempotent. Only the first caller cancels the active job,
            // resets the tracker, clears the surfaces and installs a new hub. Later callers reuse
            // the stored hub, so all of them wait on the same completion.
            val stopDeferred: BroadcastHub = synchronized(useCase.lock) {
                val existing = useCase.stopDeferred
                if (existing != null) {
                    if (DeviceHelper.isScriptDone()) {
                        Log.w("CXCP", "UseCaseSurfaceManager is already stopping!")
                    }
                    existing
                } else {
                    val activeJob = useCase.activeJob
                    if (activeJob != null) {
                        activeJob.cancel(null as Throwable?)
                    }
                    useCase.sessionTracker.reset()
                    useCase.activeSurfaces = null
                    val created = BroadcastHub()
                    // stopDeferred is stored before updateState runs, so the state update already
                    // sees a stop in progress.
                    useCase.stopDeferred = created
                    useCase.updateState()
                    created
                }
            }
            // label is set before awaiting, so a later resume enters the label-1 branch and does
            // not run the stop sequence a second time.
            this.label = 1
            if (stopDeferred.await(this) === coroutineSuspended) {
                return coroutineSuspended
            }
        } else if (label == 1) {
            AppUtils.rethrowIfFailed(obj)
        } else {
            Assertions.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        return or3.a
    }

    fun create(obj: Any?, continuation2: Continuation2?): Continuation2 {
        val capturedValue = this.capturedValue
        when (this.caseIndex) {
            0 -> return ResumableTask2(capturedValue as CameraController?, continuation2, 0)
            1 -> return ResumableTask2(capturedValue as UiController?, continuation2, 1)
            2 -> return ResumableTask2(capturedValue as CameraViewModel?, continuation2, 2)
            3 -> return ResumableTask2(capturedValue as CameraBackends?, continuation2, 3)
            4 -> return ResumableTask2(capturedValue as ShutdownCoordinator?, continuation2, 4)
            5 -> return ResumableTask2(capturedValue as CameraOpener?, continuation2, 5)
            6 -> return ResumableTask2(capturedValue as ConstraintTrackingWorker?, continuation2, 6)
            7 -> return ResumableTask2(capturedValue as ValueStream?, continuation2, 7)
            8 -> return ResumableTask2(capturedValue as ResourcePair?, continuation2, 8)
            9 -> return ResumableTask2(capturedValue as PendingAction?, continuation2, 9)
            10 -> return ResumableTask2(capturedValue as PreferencesRepository?, continuation2, 10)
            11 -> return ResumableTask2(capturedValue as SyncHolder?, continuation2, 11)
            12 -> return ResumableTask2(capturedValue as MonitoredScreen?, continuation2, 12)
            13 -> return ResumableTask2(capturedValue as ObservedScreen?, continuation2, 13)
            14 -> return ResumableTask2(capturedValue as SuspendingStarter?, continuation2, 14)
            15 -> return ResumableTask2(capturedValue as BackgroundWorker?, continuation2, 15)
            18 -> return ResumableTask2(capturedValue as ResultProvider?, continuation2, 18)
            19 -> return ResumableTask2(capturedValue as AsyncResult?, continuation2, 19)
            20 -> return ResumableTask2(capturedValue as TaskRunner?, continuation2, 20)
            21 -> return ResumableTask2(continuation2, capturedValue as CameraSession?)
            22 -> return ResumableTask2(capturedValue as List<*>?, continuation2, 22)
            23 -> return ResumableTask2(capturedValue as TimedComponent?, continuation2, 23)
            else -> return ResumableTask2(capturedValue as DelayedRelease?, continuation2, 24)
        }
    }

    fun invokeSuspend(obj: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val controller = this.capturedValue as CameraController
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val flow = controller.camera.stateFlow
                    val matcher = StateMatcher(2, null, 0)
                    this.label = 1
                    // onReady below is reached only after this call has returned or resumed, never
                    // while the state is still pending.
                    if (b90.s(flow, matcher, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                controller.readyListener.onReady()
                return or3.a
            }
            1 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val defaultDispatcher = DispatcherProvider.defaultDispatcher
                    val mainDispatcher = MainDispatcherHolder.dispatcher
                    val task = ControllerTask(this.capturedValue as UiController, null, 0)
                    this.label = 1
                    // The task runs on the main dispatcher, and this body waits for it before
                    // returning.
                    if (AtomicFieldUpdaters.runWithContext(mainDispatcher, task, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return or3.a
            }
            2 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val viewModel = this.capturedValue as CameraViewModel
                    val events = viewModel.events
                    val collector = EventCollector(viewModel, 0)
                    this.label = 1
                    if (events.collect(collector, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return or3.a
            }
            3 -> {
                val unit = or3.a
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val cameraBackends = this.capturedValue as CameraBackends
                    // label is set before the loop, so a resume after awaitAll suspends does not
                    // start a second round of shutdowns.
                    this.label = 1
                    Log.d("CXCP", "CameraBackends#shutdown")
                    val backendMap: LinkedHashMap<*, *> = cameraBackends.backends
                    val list = ArrayList<Any?>(backendMap.size)
                    for (entry in backendMap.entries) {
                        val backend = entry.value as Camera2Backend
                        Log.d("CXCP", "Camera2Backend#shutdownAsync")
                        // The backend's handler thread is quit before its async shutdown is
                        // started. Each started job is collected into the list, which is sized to
                        // the number of backends.
                        ThreadUtils.quitSafely(backend.threads.handlerThread)
                        list.add(AtomicFieldUpdaters.startAsync(backend.scopeHolder.scope, null, BackgroundTask(backend, null, 1), 3))
                    }
                    // Waits for every backend's shutdown together. An empty backend map gives an
                    // empty list.
                    val result = DeferredUtils.awaitAll(list, this)
                    if ((if (result !== CoroutineSuspendHelper.coroutineSuspended()) unit else result) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return unit
            }
            4 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    // The body waits on the coordinator's close signal before its second step.
                    val closeSignal = (this.capturedValue as ShutdownCoordinator).closeSignal as BroadcastHub
                    this.label = 1
                    if (closeSignal.await(this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else if (label == 2) {
                    AppUtils.rethrowIfFailed(obj)
                    return or3.a
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // The second step starts only after closeSignal completes; at label 2 the body
                // returns at once on resume.
                this.label = 2
                // 2000L is passed after the close signal has been awaited.
                if (fo0.a(2000L, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
                return or3.a
            }
            5 -> {
                val opener = this.capturedValue as CameraOpener
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                var result = obj
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val flow = opener.cameraState
                    val matcher = StateMatcher(2, null, 2)
                    this.label = 1
                    result = b90.s(flow, matcher, this)
                    if (result === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // On the first pass result is the value returned by b90.s. On resume it is obj,
                // the value delivered after suspension.
                val state = result as CameraState?
                var outcome: Any? = null
                // Only an open state keeps the opener alive. Closed and error states close it
                // before reporting their cause, and an unknown state also closes it before
                // failing.
                if (state is OpenCameraState) {
                    outcome = CameraResult(opener, null, 2)
                } else if (state is ClosedCameraState) {
                    opener.close()
                    outcome = CameraResult(null, state.cause, 1)
                } else if (state is ErrorCameraState) {
                    opener.close()
                    outcome = CameraResult(null, state.error, 1)
                } else if (state is UnknownCameraState) {
                    opener.close()
                    WhenHelper.unexpectedValue(state, "Unexpected CameraState: ")
                } else {
                    WhenHelper.noBranchMatched()
                }
                // outcome stays null only if no branch assigned it.
                return outcome
            }
            6 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                var result = obj
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val worker = this.capturedValue as ConstraintTrackingWorker
                    this.label = 1
                    // The call's outcome is returned as this body's result, including the
                    // suspended marker, so the caller sees it unchanged.
                    result = worker.e(this)
                    if (result === coroutineSuspended) {
                        result = coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    result = null
                }
                return result
            }
            7 -> {
                val unit = or3.a
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val stream = this.capturedValue as ValueStream
                    this.label = 1
                    // Values are collected and discarded; the body returns only after the stream
                    // completes.
                    val result = stream.collect(IgnoringCollector.instance, this)
                    if ((if (result !== CoroutineSuspendHelper.coroutineSuspended()) unit else result) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return unit
            }
            8 -> {
                val unit = or3.a
                val pair = this.capturedValue as ResourcePair
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    // first is released before second, and each only when it is non-null. Both
                    // null means the body returns without any call.
                    val first = pair.first
                    if (first != null) {
                        this.label = 1
                        first.release()
                        if (unit === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else if (label == 2) {
                    AppUtils.rethrowIfFailed(obj)
                    return unit
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val second = pair.second
                if (second != null) {
                    // Label 2 marks that the first release already happened, so a resume at 2
                    // returns without touching either resource again.
                    this.label = 2
                    second.release()
                    if (unit === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return unit
            }
            9 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val action = this.capturedValue as PendingAction
                    this.label = 1
                    if (action.execute(this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return or3.a
            }
            10 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                var result = obj
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val data = (this.capturedValue as PreferencesRepository).store.dataStore.data
                    this.label = 1
                    result = b90.t(data, this)
                    if (result === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val snapshot = result as PreferencesSnapshot?
                return if (snapshot != null) snapshot.asMap() else EmptyValues.instance
            }
            11 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                var result = obj
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val syncer = (this.capturedValue as SyncHolder).syncer
                    this.label = 1
                    // The sync outcome is the body's result. On resume, obj is returned as
                    // delivered.
                    result = syncer.sync(this)
                    if (result === coroutineSuspended) {
                        result = coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    result = null
                }
                return result
            }
            12 -> {
                val screen = this.capturedValue as MonitoredScreen
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val lifecycle = screen.lifecycle
                    val task = ControllerTask(screen, null, 5)
                    this.label = 1
                    // The controller task runs through the screen's lifecycle, and this body waits
                    // for it to finish.
                    if (LifecycleRunner.runOnLifecycle(lifecycle, task, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return or3.a
            }
            13 -> {
                val screen = this.capturedValue as ObservedScreen
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val lifecycle = screen.lifecycle
                    val task = ControllerTask(screen, null, 6)
                    this.label = 1
                    if (LifecycleRunner.runOnLifecycle(lifecycle, task, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return or3.a
            }
            14 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val starter = this.capturedValue as SuspendingStarter
                    this.label = 1
                    if (starter.start(this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return or3.a
            }
            15 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val worker = this.capturedValue as BackgroundWorker
                    this.label = 1
                    val task = BackgroundTask(worker, null, 24)
                    // The start call receives this continuation wrapped with the current context,
                    // so the task runs under the same context and resumes this body.
                    val scoped = ScopedContinuation(this, context)
                    val result = UndispatchedStarter.startOrReturn(scoped, true, scoped, task)
                    // The debug hook is told only when the start actually suspended.
                    if (result === CoroutineSuspendHelper.coroutineSuspended()) {
                        DebugHooks.onSuspended(this)
                    }
                    if (result === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return or3.a
            }
            18 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                var result = obj
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val provider = this.capturedValue as ResultProvider
                    this.label = 1
                    result = provider.compute(this)
                    if (result === coroutineSuspended) {
                        result = coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    result = null
                }
                return result
            }
            19 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                var result = obj
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val asyncResult = this.capturedValue as AsyncResult
                    this.label = 1
                    result = asyncResult.await(this)
                    if (result === coroutineSuspended) {
                        result = coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    result = null
                }
                return result
            }
            20 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val runner = this.capturedValue as TaskRunner
                    this.label = 1
                    if (runner.run(this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return or3.a
            }
            21 -> return stopUseCaseSurface(obj)
            22 -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                var result = obj
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val sources = this.capturedValue as List<*>
                    // The list capacity is the source count, or 10 when sizeOrDefault cannot tell
                    // it.
                    val list = ArrayList<Any?>(CollectionUtils.sizeOrDefault(sources, 10))
                    for (source in sources) {
                        list.add(Converters.toRequest((source as RequestSource).build()))
                    }
                    // The batch gets its own copy of the converted list.
                    val batch = RequestBatch(ArrayList<Any?>(list), false, Defaults.config())
                    this.label = 1
                    // The batch result is returned as the body's result.
                    result = BatchRunner.run(batch, this)
                    if (result === coroutineSuspended) {
                        result = coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    result = null
                }
                return result
            }
            23 -> {
                val unit = or3.a
                val component = this.capturedValue as TimedComponent
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    val zeroDuration = DurationMath.zero
                    // The delay is 800 times the period: a period of 5 ms gives 2 × 5 = 10 ms,
                    // then × 400 = 4000 ms.
                    val delayDuration = DurationMath.multiply(400, DurationMath.multiply(2, AppUtils.toDuration(component.period, DurationUnitType.MILLISECONDS)))
                    this.label = 1
                    val result = fo0.a(fo0.c(delayDuration), this)
                    if ((if (result !== CoroutineSuspendHelper.coroutineSuspended()) unit else result) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Runs only after the wait above has finished, either directly or on resume at
                // label 1.
                component.onTimerElapsed()
                return unit
            }
            else -> {
                val coroutineSuspended = CoroutineSuspendHelper.coroutineSuspended()
                if (label == 0) {
                    AppUtils.rethrowIfFailed(obj)
                    this.label = 1
                    // 1000L is passed on the first entry. The release check runs only after this
                    // call returns or its suspension resumes.
                    if (fo0.a(1000L, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                } else if (label == 1) {
                    AppUtils.rethrowIfFailed(obj)
                } else {
                    Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val release = this.capturedValue as DelayedRelease
                // Check and update share one lock, so two overlapping runs cannot both pass the
                // check and fire the callback twice.
                synchronized(release.lock) {
                    // Skip when already released or still in use.
                    if (release.released || release.activeCount != 0) {
                        return or3.a
                    }
                    // released is set inside the lock, which keeps the callback below to at most
                    // one run per DelayedRelease. The callback itself runs after the lock is
                    // dropped.
                    release.pending = null
                    release.released = true
                }
                ((this.capturedValue as DelayedRelease).onRelease as ReleaseCallback).run()
                return or3.a
            }
        }
    }
}

package unnamed

// Stay-out copy, not compiled (not listed in the kotlin plugin's sourceDirs): the bodies of
// SuspendBlock that nothing on a job path constructs, moved here with every line kept. Kinds 0..21
// and 23..28 (wireless-support lookup, camera open and state flows, flow operators and collectors,
// preference and settings stores, service calls, queue channels, session timers, activity results,
// sensors, attribution, WorkManager file and network watchers, camera presence, processing queues,
// scoped owners, event dispatchers, window-layout producers) and the constructors only they use:
// no `SuspendBlock(..., k)` with these k exists outside this class; the only maker is
// PiceaApplication's crash report at the start (kind 22, built in SuspendBlock.kt).

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import com.syneto.piceaconnector.PiceaApplication
import java.io.File
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Several suspend blocks sharing one class; [kind] selects the body that runs,
 * [step] is the resume point and the slots hold captured and spilled values.
 */
class SuspendBlockLibraryCopies : SuspendLambdaBase, TwoArgFunction {
    /**
     * Resume point. 0 runs a body from the start, each suspension stores the next value before the
     * suspending call, and any value a body does not handle fails with an illegal-state error.
     */
    @JvmField
    var step: Int = 0

    /**
     * Fixed at construction. Values 0 to 27 have their own bodies, and any other value runs the
     * window-layout producer body.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the receiver for kinds that take one, otherwise a captured value. It is also reused
     * for spills and reset to null once a body no longer needs them.
     */
    @JvmField
    var slot0: Any? = null

    @JvmField
    var slot1: Any? = null

    /**
     * Immutable, so the dependency kept here survives every resume. slot0 and slot1 are reused for
     * spills.
     */
    @JvmField
    val slot2: Any?

    constructor(d: CallSource, ne: CoroutineContinuation?, payload: Payload, map: Map<*, *>) : super(2, ne) {
        // Argument order differs from the kind 9 constructor, with the payload before the map.
        // Overloads are told apart by parameter types, so swapping them selects the other kind.
        kind = 10
        slot0 = d
        slot1 = payload
        slot2 = map
    }

    /**
     * Body for kind 12, which handles one command per invocation. Ordinal 0 collects the flow into
     * the timer, suspending at step 1. Ordinal 1 does nothing, ordinal 2 updates the timer under
     * its lock, and any other ordinal fails.
     */
    private fun runCommand(o: Any?): Any? {
        val timer = slot2 as SessionTimer
        val command = slot0 as StartCommand
        val marker = CoroutineMarkers.suspended()
        val b = step
        if (b != 0) {
            if (b != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwIfFailure(o)
        } else {
            ResultChecks.throwIfFailure(o)
            val ordinal = command.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        NoWhenBranch.fail()
                        return null
                    }
                    // All reads and the update happen under the timer's monitor. The values passed
                    // to update() are consistent with respect to other code that locks the timer.
                    synchronized(timer) {
                        val elapsed = timer.elapsed()
                        val l = timer.offset + elapsed
                        val startTime = timer.startTime
                        val elapsed1 = timer.elapsed()
                        val l1 = timer.offset + elapsed1
                        val l2 = timer.elapsed() + timer.offset
                        timer.update(l, startTime, l1, timer.extra + l2)
                    }
                }
            } else {
                val flow = slot1 as FlowSource
                // The command is spilled only for the resume. After step 1 the body just returns
                // Unit.
                slot0 = Spill.wrap(command)
                step = 1
                if (flow.collect(timer, this) === marker) {
                    return marker
                }
            }
        }
        return UnitValue.INSTANCE
    }

    /**
     * Body for kind 20. It registers a change callback on the shared observer of the file's parent
     * directory, sends one Unit, then suspends until the producer closes with the dispose action
     * attached.
     */
    private fun watchFile(o: Any?): Any? {
        val marker = CoroutineMarkers.suspended()
        val b = step
        val scope: ProducingScope
        val handle: WatchHandle
        if (b != 0) {
            if (b != 1) {
                if (b == 2) {
                    ResultChecks.throwIfFailure(o)
                    return UnitValue.INSTANCE
                }
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            handle = slot1 as WatchHandle
            scope = slot0 as ProducingScope
            ResultChecks.throwIfFailure(o)
        } else {
            ResultChecks.throwIfFailure(o)
            scope = slot0 as ProducingScope
            val file = slot2 as File
            val callback = FileChangeCallback(1, file, scope)
            val parentFile = file.parentFile
            // The file must have a parent directory. Its canonical path is the map key, so
            // different spellings of one directory share an observer.
            val path = parentFile.canonicalFile.path
            // One observer per directory, shared by all watchers of files in it
            synchronized(SharedFileObserver.LOCK) {
                val observers = SharedFileObserver.observers
                var entry = observers.get(path)
                if (entry == null) {
                    entry = SharedFileObserver(path)
                    observers.put(path, entry)
                }
                val observer = entry as SharedFileObserver
                observer.listeners.add(callback)
                // Watching starts only when the first listener is added. Later watchers of the
                // same directory reuse the running observer.
                if (observer.listeners.size == 1) {
                    observer.startWatching()
                }
            }
            // The handle keeps both the path and the callback, so disposal can find the same
            // observer entry for this listener.
            handle = WatchHandle(1, path, callback)
            val unit = UnitValue.INSTANCE
            slot0 = scope
            slot1 = handle
            step = 1
            // The initial Unit is sent before waiting, so a collector gets one signal at start
            // even if the file never changes.
            if (scope.channel.sendValue(this, unit) === marker) {
                return marker
            }
        }
        val dispose = DisposeAction(handle, 1)
        // Spills are cleared before the final suspension. The dispose action holds the handle
        // itself.
        slot0 = null
        slot1 = null
        step = 2
        if (ProducerAwait.awaitClosing(scope, dispose, this) === marker) {
            return marker
        }
        return UnitValue.INSTANCE
    }

    /**
     * Body for kind 21. It produces constraint states for a network requirement, or closes at once
     * when no request applies. Otherwise it starts a tracker job, registers a callback and
     * suspends until the producer closes.
     */
    private fun watchNetwork(o: Any?): Any? {
        val marker = CoroutineMarkers.suspended()
        val b = step
        if (b != 0) {
            if (b != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwIfFailure(o)
        } else {
            ResultChecks.throwIfFailure(o)
            val scope = slot0 as ProducingScope
            // An explicit request from the constraint wins. The type-based builder below is only a
            // fallback.
            var request: NetworkRequest? = (slot1 as NetworkConstraint).request()
            val i = 0
            if (request == null) {
                val networkType = (slot1 as NetworkConstraint).networkType
                // NOT_REQUIRED yields no request, which closes the channel below without
                // registering anything.
                if (networkType == RequiredNetwork.NOT_REQUIRED) {
                    request = null
                } else {
                    var builder = NetworkRequest.Builder().addCapability(12).addCapability(16)
                        .removeCapability(15).removeCapability(13)
                    // The extra capability here is requested only on API 30 and above. On older
                    // releases this network type falls through to the ordinal checks.
                    if (Build.VERSION.SDK_INT >= 30 && networkType == RequiredNetwork.TEMPORARILY_UNMETERED) {
                        request = builder.addCapability(25).build()
                    } else {
                        // Ordinals 2, 3 and 4 each add one more requirement. Any other ordinal
                        // keeps only the base capabilities.
                        val ordinal = networkType.ordinal
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal == 4) {
                                    builder = builder.addTransportType(0)
                                }
                            } else {
                                builder = builder.addCapability(18)
                            }
                        } else {
                            builder = builder.addCapability(11)
                        }
                        request = builder.build()
                    }
                }
            }
            if (request == null) {
                // The channel closes with no cause, so the flow ends normally and a collector sees
                // no states for this constraint.
                scope.channel.closeWith(false, null)
                return UnitValue.INSTANCE
            }
            // The tracker job is launched in the producer scope, so it ends with that scope.
            val job = CoroutineBuilders.launchJob(scope, null, null, SuspendTask(slot2 as NetworkTracker, scope, null, 17), 3)
            val listener = ConstraintListener(6, job, scope)
            val disposer: Disposer
            // From API 30 one default-network callback is shared by all listeners. Below that,
            // each listener registers its own callback for its request.
            if (Build.VERSION.SDK_INT >= 30) {
                val callback = SharedNetworkCallback.INSTANCE
                val manager: ConnectivityManager = (slot2 as NetworkTracker).connectivityManager
                synchronized(SharedNetworkCallback.LOCK) {
                    val requests = SharedNetworkCallback.requests
                    // Emptiness is read before inserting, so only the first listener registers the
                    // shared callback and later ones reuse it.
                    val empty = requests.isEmpty()
                    requests.put(listener, request)
                    if (empty) {
                        Loggers.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController register shared callback")
                        manager.registerDefaultNetworkCallback(callback)
                    } else if (SharedNetworkCallback.initialized && SharedNetworkCallback.blocked != null) {
                        Loggers.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController send initial capabilities")
                        val capabilities: NetworkCapabilities? = SharedNetworkCallback.capabilities
                        val blocked = SharedNetworkCallback.blocked!!
                        listener.onState(
                            if ((if (!blocked && request.canBeSatisfiedBy(capabilities)) 1 else i) != 0) ConstraintsMet.INSTANCE
                            else ConstraintsNotMet(7)
                        )
                    }
                }
                disposer = CleanupAction(14, listener, manager)
            } else {
                val manager: ConnectivityManager = (slot2 as NetworkTracker).connectivityManager
                val callback = NetworkStateCallback(listener, 1)
                val registered = BoolRef()
                try {
                    Loggers.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController register callback")
                    manager.registerNetworkCallback(request, callback)
                    // This is set only after the register call returns. A tolerated failure leaves
                    // it false for the unregister action.
                    registered.value = true
                } catch (e: RuntimeException) {
                    // Only a too-many-requests failure is tolerated, matched by class-name
                    // substring. It reports the constraint as not met instead of failing the
                    // producer. Any other runtime exception propagates.
                    if (!StringSearch.contains(e.javaClass.name, "TooManyRequestsException", false)) {
                        throw e
                    }
                    Loggers.get().error(ConstraintTags.TAG, "NetworkRequestConstraintController couldn't register callback", e)
                    listener.onState(ConstraintsNotMet(7))
                }
                disposer = UnregisterAction(registered, manager, callback, 1)
            }
            val close = CloseAction(1, disposer)
            step = 1
            if (ProducerAwait.awaitClosing(scope, close, this) === marker) {
                return marker
            }
        }
        return UnitValue.INSTANCE
    }

    /**
     * Builds a fresh block of the same kind from the captured values. The receiver is stored in
     * slot0 only for kinds whose body reads it from there: 4, 7, 8, 12, 18, 20, 21, 23, 24, 25, 26
     * and the default.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val kind = this.kind
        val o = slot2
        when (kind) {
            0 -> return SuspendBlock(o as WirelessSupportRepo, completion, 0)
            1 -> return SuspendBlock(o as CameraBackend, completion, 1)
            // Kinds 2, 3, 9, 10, 13, 15, 17 and 19 keep a captured value in slot0, so the receiver
            // is dropped.
            2 -> return SuspendBlock(slot0 as CameraHolder, slot1 as String, o as CameraStateListener, completion, 2)
            3 -> return SuspendBlock(slot0 as CameraOpener, slot1 as String, o as OpenCallback, completion, 3)
            4 -> {
                val block = SuspendBlock(slot1 as ValueCollector, o as ChannelFlowSource, completion, 4)
                block.slot0 = value
                return block
            }
            // The boolean overload stores the third argument in slot0, where this body reads its
            // captured value.
            5 -> return SuspendBlock(slot1 as FlowOperator, o as ValueCollector, slot0, completion, 5, false)
            6 -> return SuspendBlock(slot1 as ObjRef, o as SuspendSupplier, completion, 6)
            7 -> {
                val block = SuspendBlock(o as PreferenceStore, completion, 7)
                block.slot0 = value
                return block
            }
            8 -> {
                val block = SuspendBlock(slot1 as PreferenceStore, o as TwoArgFunction, completion, 8)
                block.slot0 = value
                return block
            }
            // Kinds 9 and 10 use dedicated constructors whose first two parameters have the same
            // types. The remaining parameter types decide the kind.
            9 -> return SuspendBlock(slot0 as CallSource, completion, slot1 as Map<*, *>, o as CallOptions)
            10 -> return SuspendBlock(slot0 as CallSource, completion, slot1 as Payload, o as Map<*, *>)
            11 -> return SuspendBlock(o as QueueChannel, completion, 11)
            12 -> {
                val block = SuspendBlock(slot1 as FlowSource, o as SessionTimer, completion, 12)
                block.slot0 = value
                return block
            }
            13 -> return SuspendBlock(slot0 as StartPolicy, slot1 as FlowSource, o as SessionTimer, completion, 13)
            14 -> return SuspendBlock(slot1 as HostActivity, o as ResultCallback, completion, 14)
            15 -> return SuspendBlock(slot0 as Activity, slot1 as SensorHandler, o as Sensor, completion, 15)
            16 -> return SuspendBlock(slot1 as SettingsRepository, o as PrefKey, slot0, completion, 16, false)
            17 -> return SuspendBlock(slot0 as SettingsRepository, slot1 as PrefKey, o as Long?, completion, 17)
            18 -> {
                val block = SuspendBlock(slot1 as TwoArgFunction, o as CompletionListener, completion, 18)
                block.slot0 = value
                return block
            }
            19 -> return SuspendBlock(slot0 as AttributionClient, slot1 as Uri, o as InputEvent, completion, 19)
            20 -> {
                val block = SuspendBlock(o as File, completion, 20)
                block.slot0 = value
                return block
            }
            21 -> {
                val block = SuspendBlock(slot1 as NetworkConstraint, o as NetworkTracker, completion, 21)
                block.slot0 = value
                return block
            }
            23 -> {
                val block = SuspendBlock(slot1 as CameraPresenceSource, o as BoolRef, completion, 23)
                block.slot0 = value
                return block
            }
            24 -> {
                val block = SuspendBlock(o as ProcessingQueue, completion, 24)
                block.slot0 = value
                return block
            }
            25 -> {
                val block = SuspendBlock(slot1 as ScopedOwner, o as TwoArgFunction, completion)
                block.slot0 = value
                return block
            }
            26 -> {
                val block = SuspendBlock(slot1 as Completion, o as TwoArgFunction, completion, 26)
                block.slot0 = value
                return block
            }
            27 -> return SuspendBlock(o as EventDispatcher, completion, 27)
            else -> {
                // Every kind above 27 becomes kind 28 here, not its own value.
                val block = SuspendBlock(slot1 as WindowLayoutSource, o as Activity, completion, 28)
                block.slot0 = value
                return block
            }
        }
    }

    /**
     * Casts the receiver to the type each kind expects; a wrong receiver fails with a class cast.
     * It then creates a fresh block and runs it from step 0 with Unit, so this instance's state is
     * never reused.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val kind = this.kind
        val unit = UnitValue.INSTANCE
        when (kind) {
            0 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            1 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            2 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            3 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            4 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            5 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            6 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            7 -> return (create(o as ValueCollector, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            8 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            9 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            10 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            11 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            12 -> return (create(o as StartCommand, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            13 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            14 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            15 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            16 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            17 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            18 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            19 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            20 -> return (create(o as ProducingScope, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            21 -> return (create(o as ProducingScope, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            23 -> return (create(o as List<*>, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            24 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            25 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            26 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            27 -> return (create(o as ScopeHandle, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
            else -> return (create(o as ProducingScope, o1 as CoroutineContinuation) as SuspendBlock).invokeSuspend(unit)
        }
    }

    /**
     * Each branch is one resumable body. Step 0 starts it. On resume, the stored step picks where
     * to continue, and the incoming value is the last suspending call's result, rethrown first if
     * it carries a failure.
     */
    override fun invokeSuspend(o: Any?): Any? {
        val kind = this.kind
        var o1: Any? = null
        when (kind) {
            0 -> {
                val repo = slot2 as WirelessSupportRepo
                val marker = CoroutineMarkers.suspended()
                val b = step
                val a1: Any?
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    val call = slot1 as WirelessSupportCall
                    val request = slot0 as WirelessSupportRequest
                    ResultChecks.throwIfFailure(o)
                    a1 = (o as Outcome).value
                } else {
                    ResultChecks.throwIfFailure(o)
                    // A positive cached support value means the lookup already succeeded. Zero or
                    // a negative value triggers a fresh request.
                    if (repo.wirelessSupport > 0) {
                        val a2: Any? = UnitValue.INSTANCE
                        return a2
                    }
                    val deviceId = DeviceInfo.deviceId()
                    val modelName = BuildInfo.modelName()
                    val osVersion = BuildInfo.osVersion()
                    val modelNameAgain = BuildInfo.modelName()
                    val request = WirelessSupportRequest(deviceId, modelName, osVersion, modelNameAgain)
                    val context: Context = repo.context
                    val applicationContext = context.applicationContext
                    val component = (EntryPointAccess.get(applicationContext, AppEntryPoint::class.java) as AppEntryPoint) as AppComponent
                    val client = component.apiClient()
                    val parser = component.parserProvider.get() as ResponseParser
                    val call = WirelessSupportCall(client, parser)
                    slot0 = Spill.wrap(request)
                    slot1 = Spill.wrap(call)
                    step = 1
                    a1 = call.execute(request, this)
                    if (a1 === marker) {
                        return marker
                    }
                }
                // A failed outcome is skipped without logging. The cached values stay unchanged
                // and the body still returns Unit.
                val z = a1 is OutcomeFailure
                if (!z) {
                    AppLog.debug(repo.tag, "getWirelessSupport()", "API response: " + Outcome.describe(a1))
                    if (!z) {
                        o1 = a1
                    }
                    val response = o1 as WirelessSupportResponse
                    val code = response.code()
                    // Only a response code of exactly 0 updates the cache. A missing info string
                    // is stored as empty rather than null.
                    if (code != null && code == 0) {
                        repo.wirelessSupport = response.support()
                        val info = response.info()
                        repo.wirelessSupportInfo = info ?: ""
                    }
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            1 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                val iterator: Iterator<*>
                if (b != 0) {
                    if (b != 1) {
                        if (b == 2) {
                            ResultChecks.throwIfFailure(o)
                            val a1: Any? = UnitValue.INSTANCE
                            return a1
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    val device = slot1 as ClosingDevice
                    iterator = slot0 as Iterator<*>
                    ResultChecks.throwIfFailure(o)
                    if (!(o as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from " + device + "!")
                    }
                } else {
                    ResultChecks.throwIfFailure(o)
                    val backend = slot2 as CameraBackend
                    // The lock covers only fetching the collection. Each await below runs without
                    // holding it.
                    val devices = synchronized(backend.lock) {
                        backend.closingDevices
                    }
                    iterator = devices.iterator()
                }
                // Devices are awaited one at a time. A device that reports failure is logged and
                // skipped, and the loop moves on to the next one.
                while (iterator.hasNext()) {
                    val device = iterator.next() as ClosingDevice
                    Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from " + device)
                    // The iterator and device are spilled so the loop continues from the same
                    // position after resuming at step 1.
                    slot0 = iterator
                    slot1 = device
                    step = 1
                    val closed = device.awaitClosed(this)
                    if (closed === marker) {
                        return marker
                    }
                    if (!(closed as Boolean)) {
                        Log.w("CXCP", "Failed to await closure from " + device + "!")
                    }
                }
                Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
                val deviceManager = (slot2 as CameraBackend).deviceManager
                val a1 = UnitValue.INSTANCE
                (deviceManager.controller.device.closedSignal as Completion).complete(a1)
                val closeAll = CloseAllRequest()
                val done = closeAll.done
                // If the queue rejects the request, done is completed here so the await below
                // cannot wait forever.
                if ((deviceManager.requestQueue.channel as QueueChannel).offer(closeAll) is SendFailed) {
                    Log.e("CXCP", "Camera close all request failed!")
                    done.complete(a1)
                }
                slot0 = null
                slot1 = null
                step = 2
                if (done.await(this) === marker) {
                    return marker
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            2 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ResultChecks.throwIfFailure(o)
                } else {
                    ResultChecks.throwIfFailure(o)
                    val source: ChannelFlowSource = (slot0 as CameraHolder).stateSource as CameraStateSource
                    val cameraId = slot1 as String
                    val listener = slot2 as CameraStateListener
                    val collector = CameraStateCollector(0, cameraId, listener)
                    step = 1
                    if (source.collect(collector, this) === marker) {
                        return marker
                    }
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            3 -> {
                val callback = slot2 as OpenCallback
                val cameraId = slot1 as String
                val marker = CoroutineMarkers.suspended()
                val b = step
                lateinit var e: Exception
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    // A failure carried in the resumed result is caught below and reported the
                    // same way as one thrown directly.
                    try {
                        ResultChecks.throwIfFailure(o)
                        return o1
                    } catch (e1: Exception) {
                        e = e1
                    }
                } else {
                    ResultChecks.throwIfFailure(o)
                    try {
                        val service = (slot0 as CameraOpener).service as RepositoryApi
                        step = 1
                        service.openCamera(cameraId, callback)
                        if (UnitValue.INSTANCE === marker) {
                            o1 = marker
                        }
                        return o1
                    } catch (e1: Exception) {
                        e = e1
                    }
                }
                Log.w("CXCP", "Failed to open " + CameraIds.format(cameraId), e)
                val code = ErrorCodes.fromException(e)
                // Only a non-zero error code is forwarded to the callback. With a zero code the
                // failure is only logged.
                if (code != 0) {
                    val errorKind = ErrorKind.CAMERA2_EXCEPTION
                    val errorCode = ErrorCode(code)
                    callback.onError(null, CameraError(errorKind, errorCode, e, 2))
                }
                ErrorCodes.fromException(e)
                return o1
            }
            4 -> {
                val a1 = UnitValue.INSTANCE
                val scope = slot0 as ScopeHandle
                val marker = CoroutineMarkers.suspended()
                val b = step
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ResultChecks.throwIfFailure(o)
                } else {
                    ResultChecks.throwIfFailure(o)
                    val collector = slot1 as ValueCollector
                    val source = slot2 as ChannelFlowSource
                    val context = source.context
                    val sourceCapacity = source.capacity
                    // Capacity -3 becomes -2 before the channel is created. Every other value,
                    // including other negative ones, is passed through unchanged.
                    val capacity = if (sourceCapacity == -3) -2 else sourceCapacity
                    val overflow = source.overflow
                    val startMode = StartMode.ATOMIC
                    val producer = SuspendTask(source, null, 5)
                    val channel = CoroutineUtil.newChannel(capacity, overflow, null, 4)
                    val combined = ContextUtil.newContext(scope, context)
                    val producingScope = ProducingScope(combined, channel)
                    // The producer starts atomically, so cancellation cannot stop it before it
                    // begins running.
                    producingScope.start(startMode, producingScope, producer)
                    slot0 = Spill.wrap(scope)
                    step = 1
                    val o3 = ChannelEmitter.emitAllFrom(collector, producingScope, true, this)
                    if ((if (o3 !== CoroutineMarkers.suspended()) a1 else o3) === marker) {
                        return marker
                    }
                }
                o1 = a1
                return o1
            }
            5 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ResultChecks.throwIfFailure(o)
                } else {
                    ResultChecks.throwIfFailure(o)
                    val transform = (slot1 as FlowOperator).transform
                    val collector = slot2 as ValueCollector
                    val value = slot0
                    step = 1
                    if (transform.apply(collector, value, this) === marker) {
                        return marker
                    }
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            6 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                val ref: ObjRef
                val o3: Any?
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ref = slot0 as ObjRef
                    ResultChecks.throwIfFailure(o)
                    o3 = o
                } else {
                    ResultChecks.throwIfFailure(o)
                    ref = slot1 as ObjRef
                    val supplier = slot2 as SuspendSupplier
                    slot0 = ref
                    step = 1
                    o3 = supplier.get(this)
                    if (o3 === marker) {
                        return marker
                    }
                }
                // The supplier's result is written to the ref only after it returns, so a failure
                // leaves the ref unchanged.
                ref.value = o3
                o1 = UnitValue.INSTANCE
                return o1
            }
            7 -> {
                val a1 = UnitValue.INSTANCE
                val store = slot2 as PreferenceStore
                val marker = CoroutineMarkers.suspended()
                val b = step
                lateinit var collector: ValueCollector
                lateinit var state: StoreState
                // Step 1 resumes with the initial state, step 2 resumes after emitting it, and
                // step 3 resumes after the update stream finishes.
                run resolved@{
                    val o3: Any?
                    if (b != 0) {
                        if (b != 1) {
                            if (b != 2) {
                                if (b == 3) {
                                    ResultChecks.throwIfFailure(o)
                                    val o4: Any? = a1
                                    return o4
                                }
                                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return o1
                            }
                            state = slot1 as StoreData
                            collector = slot0 as ValueCollector
                            ResultChecks.throwIfFailure(o)
                            return@resolved
                        }
                        collector = slot0 as ValueCollector
                        ResultChecks.throwIfFailure(o)
                        o3 = o
                    } else {
                        ResultChecks.throwIfFailure(o)
                        collector = slot0 as ValueCollector
                        slot0 = collector
                        step = 1
                        // The initial state is read in the store's own coroutine context, not the
                        // collector's.
                        o3 = CoroutineBuilders.switchContext(store.scope.coroutineContext(), StoreTask(store, null, 2), this)
                        if (o3 === marker) {
                            return marker
                        }
                    }
                    val current = o3 as StoreState
                    state = current
                    // A data state is emitted once before subscribing to updates, so a collector
                    // gets the current value immediately. A final state ends without emitting. A
                    // read error is thrown to the collector.
                    if (current is StoreData) {
                        val value = current.value
                        slot0 = collector
                        slot1 = current
                        step = 2
                        if (collector.emit(value, this) === marker) {
                            return marker
                        }
                    } else {
                        // Reaching an uninitialized state after the read is treated as an internal
                        // error and fails.
                        if (current is StoreUninitialized) {
                            Failures.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                            return o1
                        }
                        if (current is StoreReadError) {
                            throw current.error
                        }
                        if (current is StoreFinal) {
                            val o4: Any? = a1
                            return o4
                        }
                    }
                }
                val flowRef = store.stateHolder.flowRef as StateFlowRef
                val readTask = StoreTask(store, null, 0)
                val stateFlow = OperatorFlow(1, readTask, flowRef)
                val filter = FilterTask(2, null, 3)
                val filteredFlow = OperatorFlow(4, stateFlow, filter)
                // The state read above is handed to the update chain. At step 3 no spills remain,
                // so everything needed afterwards lives in the flow objects.
                val collectTask = CollectTask(state, null, 4)
                val combinedFlow = CombinedFlow(filteredFlow, collectTask, 0)
                val distinctFlow = DistinctFlow(combinedFlow, 1)
                val versionTask = StoreVersionTask(store, null)
                val updates = OperatorFlow(0, distinctFlow, versionTask)
                slot0 = null
                slot1 = null
                step = 3
                // A collector of this type only carries an error, which is thrown instead of
                // collecting.
                if (collector is ThrowingCollector) {
                    throw (collector as ThrowingCollector).error
                }
                val o3 = updates.collect(collector, this)
                if ((if (o3 !== CoroutineMarkers.suspended()) a1 else o3) === marker) {
                    return marker
                }
                o1 = a1
                return o1
            }
            8 -> {
                val store = slot1 as PreferenceStore
                val marker = CoroutineMarkers.suspended()
                val b = step
                if (b != 0) {
                    if (b == 1) {
                        ResultChecks.throwIfFailure(o)
                        o1 = o
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwIfFailure(o)
                    val scope = slot0 as ScopeHandle
                    val completion = Completion()
                    val state = store.stateHolder.currentState()
                    val transform = slot2 as TwoArgFunction
                    val context = scope.coroutineContext()
                    // The message captures the caller's context and the state current at
                    // submission time.
                    val message = UpdateMessage(transform, completion, state, context)
                    val actor = store.writeActor
                    val result = actor.queue.offer(message)
                    // A closed queue rethrows its close cause, or a closed-channel exception if it
                    // closed without one. Any other offer failure is an illegal state.
                    if (result is SendClosed) {
                        val cause = result.cause
                        throw cause ?: ChannelClosedException("Channel was closed normally")
                    }
                    if (result !is SendFailed) {
                        // Start the writer only when the queue goes from idle to busy
                        if ((actor.pending.count as AtomicInteger).getAndIncrement() == 0) {
                            CoroutineBuilders.launchJob(actor.scope, null, null, SuspendTask(actor, null, 23), 3)
                        }
                        step = 1
                        // The writer answers through this completion, so the body returns that
                        // result for this message.
                        o1 = completion.await(this)
                        if (o1 === marker) {
                            o1 = marker
                        }
                    } else {
                        Failures.illegalState("Check failed.")
                    }
                }
                return o1
            }
            9 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                var o3: Any?
                if (b != 0) {
                    if (b == 1) {
                        ResultChecks.throwIfFailure(o)
                        o3 = o
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        o3 = null
                    }
                } else {
                    ResultChecks.throwIfFailure(o)
                    val result = (slot0 as CallSource).service().callWithOptions(slot1 as Map<*, *>, slot2 as CallOptions)
                    step = 1
                    o3 = (result as Completion).await(this)
                    if (o3 === marker) {
                        o3 = marker
                    }
                }
                return o3
            }
            10 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                var o3: Any?
                if (b != 0) {
                    if (b == 1) {
                        ResultChecks.throwIfFailure(o)
                        o3 = o
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        o3 = null
                    }
                } else {
                    ResultChecks.throwIfFailure(o)
                    val result = (slot0 as CallSource).service().call(slot1 as Payload, slot2 as Map<*, *>)
                    step = 1
                    o3 = (result as Completion).await(this)
                    if (o3 === marker) {
                        o3 = marker
                    }
                }
                return o3
            }
            11 -> {
                val channel = slot2 as QueueChannel
                val marker = CoroutineMarkers.suspended()
                val b = step
                val batch: MutableList<Any?>
                val cursor: ChannelCursor
                var o3: Any?
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    cursor = slot1 as ChannelCursor
                    @Suppress("UNCHECKED_CAST")
                    batch = slot0 as MutableList<Any?>
                    ResultChecks.throwIfFailure(o)
                    o3 = o
                } else {
                    ResultChecks.throwIfFailure(o)
                    val list = ArrayList<Any?>()
                    cursor = ChannelCursor(channel)
                    batch = list
                    slot0 = batch
                    slot1 = cursor
                    step = 1
                    // The batch and cursor are spilled before every hasNext call, since each call
                    // may suspend.
                    o3 = cursor.hasNext(this)
                    if (o3 === marker) {
                        val o4: Any? = marker
                        return o4
                    }
                }
                // Flush every 10 items, or as soon as nothing more is waiting
                do {
                    if (!(o3 as Boolean)) {
                        // When the channel closes, any partial batch is flushed. An empty batch is
                        // never passed to the sink.
                        if (!batch.isEmpty()) {
                            BatchSink.flush(batch)
                        }
                        return UnitValue.INSTANCE
                    }
                    batch.add(cursor.next() as BatchItem)
                    if (batch.size >= 10 || channel.isEmpty() || channel.isClosedForReceive()) {
                        BatchSink.flush(batch)
                        // The same list is reused after a flush, so the sink must not hold on to
                        // it past the call.
                        batch.clear()
                    }
                    slot0 = batch
                    slot1 = cursor
                    step = 1
                    o3 = cursor.hasNext(this)
                } while (o3 !== marker)
                o1 = marker
                return o1
            }
            12 -> return runCommand(o)
            13 -> {
                val a1 = UnitValue.INSTANCE
                val flow = slot1 as FlowSource
                val timer = slot2 as SessionTimer
                val marker = CoroutineMarkers.suspended()
                val b = step
                // Steps 1, 3 and 4 are the ends of a collection and just return Unit. Only step 2
                // continues on to collect.
                if (b != 0) {
                    if (b == 1) {
                        ResultChecks.throwIfFailure(o)
                        val o3: Any? = a1
                        return o3
                    }
                    if (b != 2) {
                        if (b != 3 && b != 4) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return o1
                        }
                        ResultChecks.throwIfFailure(o)
                        val o3: Any? = a1
                        return o3
                    }
                    ResultChecks.throwIfFailure(o)
                } else {
                    ResultChecks.throwIfFailure(o)
                    val policy = slot0 as StartPolicy
                    // EAGER collects immediately and never looks at the subscriber count.
                    if (policy === StartPolicies.EAGER) {
                        step = 1
                        if (flow.collect(timer, this) === marker) {
                            return marker
                        }
                        val o3: Any? = a1
                        return o3
                    }
                    // Any policy other than EAGER and LAZY derives commands from the subscriber
                    // count. Each distinct command is handled by a kind 12 block.
                    if (policy !== StartPolicies.LAZY) {
                        val count = timer.subscriptionCount()
                        val commandBlock = CommandFlowBlock(policy, null)
                        val emptyContext = EmptyContext.INSTANCE
                        val overflow = OverflowPolicy.SUSPEND
                        val commands = FlowOperator(commandBlock, count, emptyContext, -2, overflow)
                        val filter = FilterTask(2, null, 6)
                        val distinctCommands = FlowChain.distinct(FlowChain.distinct(CombinedFlow(commands, filter, 0)))
                        val handler = SuspendBlock(flow, timer, null, 12)
                        step = 4
                        val latest = CollectLatestBlock(handler, null)
                        var o4 = FlowBuffers.buffer(FlowOperator(latest, distinctCommands, emptyContext, -2, overflow), 0)
                            .collect(NoOpCollector.INSTANCE, this)
                        if (o4 !== CoroutineMarkers.suspended()) {
                            o4 = a1
                        }
                        if ((if (o4 !== CoroutineMarkers.suspended()) a1 else o4) === marker) {
                            return marker
                        }
                        val o5: Any? = a1
                        return o5
                    }
                    // LAZY waits until the subscriber count first matches the predicate, then
                    // starts collecting at step 3.
                    val count = timer.subscriptionCount()
                    val predicate = CountPredicate(2, null, 1)
                    step = 2
                    if (FlowTerminal.firstMatching(count, predicate, this) === marker) {
                        return marker
                    }
                }
                step = 3
                if (flow.collect(timer, this) === marker) {
                    return marker
                }
                o1 = a1
                return o1
            }
            14 -> {
                val activity: Activity = slot1 as HostActivity
                val marker = CoroutineMarkers.suspended()
                val b = step
                val sink: ResultSink
                val o3: Any?
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    sink = slot0 as ResultCallback
                    ResultChecks.throwIfFailure(o)
                    o3 = o
                    sink.accept(o3)
                } else {
                    ResultChecks.throwIfFailure(o)
                    // A destroyed activity gets no callback at all. Otherwise the sink receives
                    // only the first layout.
                    if (!activity.isDestroyed) {
                        sink = slot2 as ResultCallback
                        val layouts = WindowTrackers.from(activity).layoutUpdates(activity)
                        slot0 = sink
                        step = 1
                        o3 = FlowTerminal.first(layouts, this)
                        if (o3 === marker) {
                            return marker
                        }
                        sink.accept(o3)
                    }
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            15 -> {
                val activity = slot0 as Activity
                val marker = CoroutineMarkers.suspended()
                val b = step
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ResultChecks.throwIfFailure(o)
                } else {
                    ResultChecks.throwIfFailure(o)
                    val layouts = WindowTrackers.from(activity).layoutUpdates(activity)
                    val handler = slot1 as SensorHandler
                    val sensor = slot2 as Sensor
                    val collector = SensorCollector(handler, sensor, activity, 2)
                    step = 1
                    if (layouts.collect(collector, this) === marker) {
                        return marker
                    }
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            16 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                val o3: Any?
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ResultChecks.throwIfFailure(o)
                    o3 = o
                } else {
                    ResultChecks.throwIfFailure(o)
                    val data = (slot1 as SettingsRepository).store.dataStore.getData()
                    step = 1
                    o3 = FlowTerminal.firstOrNull(data, this)
                    if (o3 === marker) {
                        return marker
                    }
                }
                // With no snapshot, or no stored value for the key, the body returns the default
                // kept in slot0.
                val snapshot = o3 as PrefsSnapshot?
                if (snapshot != null) {
                    val key = slot2 as PrefKey
                    o1 = snapshot.values.get(key)
                    // Byte arrays are copied, so callers cannot change the array held by the
                    // snapshot.
                    if (o1 is ByteArray) {
                        val bs = o1
                        o1 = Arrays.copyOf(bs, bs.size)
                    }
                    if (o1 != null) {
                        return o1
                    }
                }
                o1 = slot0
                return o1
            }
            17 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                var o3: Any?
                if (b != 0) {
                    if (b == 1) {
                        ResultChecks.throwIfFailure(o)
                        o3 = o
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        o3 = null
                    }
                } else {
                    ResultChecks.throwIfFailure(o)
                    val store = (slot0 as SettingsRepository).store
                    val key = slot1 as PrefKey
                    val value = slot2 as Long?
                    val setTask = SetPrefTask(key, value, null, 2)
                    step = 1
                    o3 = store.edit(EditTask(setTask, null, 1), this)
                    if (o3 === marker) {
                        o3 = marker
                    }
                }
                return o3
            }
            18 -> {
                val listener = slot2 as CompletionListener
                val marker = CoroutineMarkers.suspended()
                val b = step
                var scope: Any? = null
                if (b == 0) {
                    ResultChecks.throwIfFailure(o)
                    scope = slot0 as ScopeHandle
                } else if (b != 1) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return o1
                }
                try {
                    val o3: Any?
                    if (b != 0) {
                        ResultChecks.throwIfFailure(o)
                        o3 = o
                    } else {
                        val block = slot1 as TwoArgFunction
                        step = 1
                        o3 = block.invoke(scope, this)
                        if (o3 === marker) {
                            return marker
                        }
                    }
                    // Success is reported only after the block returns. An exception thrown by
                    // onSuccess itself is caught below and reported as a failure.
                    listener.onSuccess(o3)
                } catch (e: CancellationException) {
                    listener.onCancelled()
                } catch (e: Throwable) {
                    listener.onFailure(e)
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            19 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ResultChecks.throwIfFailure(o)
                } else {
                    ResultChecks.throwIfFailure(o)
                    val api = (slot0 as AttributionClient).api
                    val uri = slot1 as Uri
                    val event = slot2 as InputEvent
                    step = 1
                    if (api.registerSource(uri, event, this) === marker) {
                        return marker
                    }
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            20 -> return watchFile(o)
            21 -> return watchNetwork(o)
            23 -> {
                val firstSet = slot2 as BoolRef
                val source = slot1 as CameraPresenceSource
                val marker = CoroutineMarkers.suspended()
                val b = step
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ResultChecks.throwIfFailure(o)
                    // On resume the query has finished, so later camera sets are applied directly.
                    firstSet.value = false
                } else {
                    ResultChecks.throwIfFailure(o)
                    val cameras = slot0 as List<*>
                    Log.d(
                        "PipePresenceSrc",
                        "Flow emitted new camera set: " + Joins.join(cameras, null, null, null, null, 63)
                    )
                    // Updates that arrive while monitoring is stopped are dropped entirely,
                    // including the first one, so the first-set flag stays set.
                    if (!source.monitoring.get()) {
                        Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped.")
                    } else if (!firstSet.value) {
                        source.update(cameras, null)
                    } else {
                        // The first set is not applied directly; a fresh query takes its place.
                        // The flag clears only after that query finishes, so a failed query leaves
                        // it set for the next set.
                        Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                        val future: ListenableFuture<*> = source.refresh()
                        step = 1
                        if (CoroutineUtil.awaitFuture(future, this) === marker) {
                            return marker
                        }
                        firstSet.value = false
                    }
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            24 -> {
                val queue = slot2 as ProcessingQueue
                val items = queue.items as ItemDeque
                val marker = CoroutineMarkers.suspended()
                val b = step
                var error: Throwable? = null
                var failed = false
                var jobCancelled = false
                var pendingItem: Any? = null
                run processing@{
                    val scope: ScopeHandle
                    val current: ObjRef
                    if (b != 0) {
                        if (b != 1) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return o1
                        }
                        current = slot1 as ObjRef
                        scope = slot0 as ScopeHandle
                        try {
                            ResultChecks.throwIfFailure(o)
                        } catch (e: CancellationException) {
                            Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                            return@processing
                        } catch (e: Throwable) {
                            error = e
                            failed = true
                            return@processing
                        }
                        // At most one job runs at a time. The next item starts only when the deque
                        // has items and no job is current.
                        if (!items.isEmpty() && current.value == null) {
                            pendingItem = items.first()
                            val job = CoroutineBuilders.startAsync(scope, null, SuspendTask(queue, pendingItem, null), 3)
                            // If a job is cancelled as it starts, its item stays at the head of
                            // the deque and processing ends. The item is removed only after the
                            // job is known to be running.
                            if (job.isCancelled) {
                                jobCancelled = true
                                return@processing
                            }
                            items.removeFirst()
                            current.value = job
                        }
                    } else {
                        ResultChecks.throwIfFailure(o)
                        scope = slot0 as ScopeHandle
                        current = ObjRef()
                    }
                    while (true) {
                        // The loop ends when the scope is no longer active. Cancellation and other
                        // failures also leave it, and an error is rethrown only after finish() has
                        // run.
                        if (!ScopeChecks.isActive(scope)) {
                            return@processing
                        }
                        // Wait for either a new item or the running job to finish
                        val o4: Any? = try {
                            val select = SelectScope(context)
                            select.on((queue.channel as QueueChannel).receiveClause(), CollectTask(queue, null, 11))
                            val running = current.value as DeferredValue?
                            if (running != null) {
                                select.on(running.awaitClause(), ClearJobTask(current, null, 9))
                            }
                            slot0 = scope
                            slot1 = current
                            step = 1
                            if (UnsafeHolder.unsafe.getObjectVolatile(select, SelectScope.STATE) is SelectRegistered) select.selectNow(this)
                            else select.selectSuspend(this)
                        } catch (e: CancellationException) {
                            Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                            return@processing
                        } catch (e: Throwable) {
                            error = e
                            failed = true
                            return@processing
                        }
                        if (o4 === marker) {
                            return marker
                        }
                        if (!items.isEmpty() && current.value == null) {
                            pendingItem = items.first()
                            // This step is repeated after every select wake-up, so a finished job
                            // is followed at once by the next queued item.
                            val job = CoroutineBuilders.startAsync(scope, null, SuspendTask(queue, pendingItem, null), 3)
                            if (job.isCancelled) {
                                jobCancelled = true
                                return@processing
                            }
                            items.removeFirst()
                            current.value = job
                        }
                    }
                }
                if (failed) {
                    Log.e("CXCP", "Encountered exception during processing", error)
                } else {
                    if (jobCancelled) {
                        Log.i("CXCP", "Unable to process " + pendingItem + " due to Job cancellation")
                    }
                    // Scope cancellation and job cancellation are not failures. Only an unexpected
                    // exception reaches finish() and is rethrown.
                    error = null
                }
                val failure = error
                // finish() runs on every exit from the processing loop, with null unless an
                // unexpected error was caught.
                queue.finish(failure)
                if (failure != null) {
                    throw failure
                }
                return o1
            }
            25 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ResultChecks.throwIfFailure(o)
                } else {
                    ResultChecks.throwIfFailure(o)
                    val scope = slot0 as ScopeHandle
                    val immediate = MainDispatch.INSTANCE.immediate
                    val owner = slot1 as ScopedOwner
                    val block = slot2 as TwoArgFunction
                    val task = MainTask(owner, scope, block, null)
                    step = 1
                    if (CoroutineBuilders.switchContext(immediate, task, this) === marker) {
                        return marker
                    }
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            26 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                val o3: Any?
                val completion: Completion
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    completion = slot0 as Completion
                    o3 = try {
                        ResultChecks.throwIfFailure(o)
                        o
                    } catch (e1: Throwable) {
                        OutcomeFailure(e1)
                    }
                } else {
                    ResultChecks.throwIfFailure(o)
                    val scope = slot0 as ScopeHandle
                    completion = slot1 as Completion
                    val block = slot2 as TwoArgFunction
                    o3 = try {
                        slot0 = completion
                        step = 1
                        val result = block.invoke(scope, this)
                        if (result === marker) {
                            return marker
                        }
                        result
                    } catch (e1: Throwable) {
                        OutcomeFailure(e1)
                    }
                }
                // Failures are captured as outcomes and given to the completion instead of
                // propagating, including those delivered on resume. This body always finishes with
                // Unit.
                val e = Outcome.failureOf(o3)
                if (e == null) {
                    completion.complete(o3)
                } else {
                    completion.completeExceptionally(e)
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            27 -> {
                val marker = CoroutineMarkers.suspended()
                val b = step
                val mutex: SuspendMutex
                val dispatcher: EventDispatcher
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    dispatcher = slot1 as EventDispatcher
                    mutex = slot0 as SuspendMutex
                    ResultChecks.throwIfFailure(o)
                } else {
                    ResultChecks.throwIfFailure(o)
                    dispatcher = slot2 as EventDispatcher
                    mutex = dispatcher.mutex
                    // The mutex and dispatcher are spilled because the lock call may suspend.
                    slot0 = mutex
                    slot1 = dispatcher
                    step = 1
                    if (mutex.lock(this) === marker) {
                        return marker
                    }
                }
                // Drain pending events while holding the lock
                try {
                    while (!dispatcher.pending.isEmpty()) {
                        val event = dispatcher.pending.poll() as PendingEvent?
                    }
                } finally {
                    // Unlocking in finally means an exception while draining never leaves the
                    // mutex held.
                    mutex.unlock(null)
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
            else -> {
                val layoutSource = slot1 as WindowLayoutSource
                val marker = CoroutineMarkers.suspended()
                val b = step
                if (b != 0) {
                    if (b != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return o1
                    }
                    ResultChecks.throwIfFailure(o)
                } else {
                    ResultChecks.throwIfFailure(o)
                    val scope = slot0 as ProducingScope
                    val listener = SendingListener(scope, 6)
                    (layoutSource.backend as LayoutBackend).register(slot2 as Activity, DirectExecutor(1), listener)
                    // The cleanup holds the source and this listener, and runs when the producer
                    // closes.
                    val cleanup = CleanupAction(17, layoutSource, listener)
                    step = 1
                    if (ProducerAwait.awaitClosing(scope, cleanup, this) === marker) {
                        return marker
                    }
                }
                o1 = UnitValue.INSTANCE
                return o1
            }
        }
    }

    /**
     * Kind 9: source in slot0, map in slot1, options in slot2.
     */
    constructor(d: CallSource, ne: CoroutineContinuation?, map: Map<*, *>, options: CallOptions) : super(2, ne) {
        kind = 9
        slot0 = d
        slot1 = map
        slot2 = options
    }

    /**
     * Kind 25 only. slot0 is left empty for the receiver that create() stores.
     */
    constructor(owner: ScopedOwner, block: TwoArgFunction, ne: CoroutineContinuation?) : super(2, ne) {
        kind = 25
        slot1 = owner
        slot2 = block
    }

    /**
     * Only slot2 is set. slot0 and slot1 start empty for the receiver and for spills.
     */
    constructor(o: Any?, ne: CoroutineContinuation?, i: Int) : super(2, ne) {
        kind = i
        slot2 = o
    }

    constructor(o: Any?, o1: Any?, o2: Any?, ne: CoroutineContinuation?, i: Int) : super(2, ne) {
        kind = i
        slot0 = o
        slot1 = o1
        slot2 = o2
    }

    /**
     * The trailing boolean selects this overload, which puts the third argument in slot0 instead
     * of the usual slot order.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, ne: CoroutineContinuation?, i: Int, z: Boolean) : super(2, ne) {
        kind = i
        slot1 = o
        slot2 = o1
        slot0 = o2
    }
}

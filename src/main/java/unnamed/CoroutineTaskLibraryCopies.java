package unnamed;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import com.syneto.piceaconnector.enterprise.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import sun.misc.Unsafe;

/**
 * Branches moved out of CoroutineTask: library coroutine lambdas (CameraX audio restriction and
 * session release, job-node checks, lifecycle observers, camera-pipe settings, capture requests and
 * camera lists) whose kinds nothing in the app constructs; also kinds 3 (test runner call), 6 (interruptible blocking action), 11 (camera-pipe queue pruning) and the default (camera settings flow), which nothing constructs either (create held kind 15 under the default). Not built.
 */
final class CoroutineTaskLibraryCopies {
    public Object L$0;
    public Object L$1;

    /** The moved cases of create, kinds 0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, and the default's kind-15 line. */
    final Continuation create(int kind, Object obj, Continuation continuation2) {
        switch (kind) {
            case 0:
                return new CoroutineTask((ScreenTask) this.L$0, (AudioRestrictionMode) this.L$1, continuation2, 0);
            case 1:
                return new CoroutineTask((SessionState) this.L$0, (AudioRestrictionMode) this.L$1, continuation2, 1);
            case 2:
                return new CoroutineTask((CameraSession2) this.L$0, (CompletionHandler) this.L$1, continuation2, 2);
            case 4:
                CoroutineTask coroutineTask = new CoroutineTask((NodeState) this.L$1, continuation2, 4);
                coroutineTask.L$0 = obj;
                return coroutineTask;
            case 7:
                CoroutineTask coroutineTask3 = new CoroutineTask((LifecycleEvent) this.L$1, continuation2, 7);
                coroutineTask3.L$0 = obj;
                return coroutineTask3;
            case 8:
                return new CoroutineTask((CameraCaptureRequest) this.L$0, (List) this.L$1, continuation2, 8);
            case 9:
                CoroutineTask coroutineTask4 = new CoroutineTask((StateHolder) this.L$1, continuation2, 9);
                coroutineTask4.L$0 = obj;
                return coroutineTask4;
            case 10:
                return new CoroutineTask((CameraPresenceSource) this.L$0, (ListenableFutureCompleter) this.L$1, continuation2, 10);
            case 12:
                CoroutineTask coroutineTask6 = new CoroutineTask((Set) this.L$1, continuation2, 12);
                coroutineTask6.L$0 = obj;
                return coroutineTask6;
            case 13:
                return new CoroutineTask(continuation2, (Set) this.L$0, (CameraController) this.L$1, 13);
            case 14:
                return new CoroutineTask(continuation2, (CameraController) this.L$0, (CameraRequest) this.L$1, 14);
            case 3:
                return new CoroutineTask((TestRunner2) this.L$0, (String) this.L$1, continuation2, 3);
            case 6:
                CoroutineTask coroutineTask2 = new CoroutineTask((ActionTask) this.L$1, continuation2, 6);
                coroutineTask2.L$0 = obj;
                return coroutineTask2;
            case 11:
                CoroutineTask coroutineTask5 = new CoroutineTask((ContactSyncHandler) this.L$1, continuation2, 11);
                coroutineTask5.L$0 = obj;
                return coroutineTask5;
            default:
                return new CoroutineTask((CameraSettingsFlow) this.L$0, (SettingsUpdate) this.L$1, continuation2, 15);
        }
    }

    /** The moved cases of invoke, kinds 0, 1, 2, 4, 7, 8, 9, 10, 12, 13, 14. */
    final Object invoke(int kind, Object obj, Object obj2) {
        switch (kind) {
            case 0:
                CoroutineTask coroutineTaskCreate = (CoroutineTask) create(kind, (CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                coroutineTaskCreate.invokeSuspend(unit);
                return unit;
            case 1:
                CoroutineTask coroutineTaskCreate2 = (CoroutineTask) create(kind, (CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                coroutineTaskCreate2.invokeSuspend(unit2);
                return unit2;
            case 2:
                CoroutineTask coroutineTaskCreate3 = (CoroutineTask) create(kind, (CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                coroutineTaskCreate3.invokeSuspend(unit3);
                return unit3;
            case 4:
                return ((CoroutineTask) create(kind, (NodeState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                CoroutineTask coroutineTaskCreate6 = (CoroutineTask) create(kind, (CoroutineScope) obj, (Continuation) obj2);
                Unit unit6 = Unit.INSTANCE;
                coroutineTaskCreate6.invokeSuspend(unit6);
                return unit6;
            case 8:
                return ((CoroutineTask) create(kind, (CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 9:
                CoroutineTask coroutineTaskCreate7 = (CoroutineTask) create(kind, (CoroutineScope) obj, (Continuation) obj2);
                Unit unit7 = Unit.INSTANCE;
                coroutineTaskCreate7.invokeSuspend(unit7);
                throw null;
            case 10:
                CoroutineTask coroutineTaskCreate8 = (CoroutineTask) create(kind, (CoroutineScope) obj, (Continuation) obj2);
                Unit unit8 = Unit.INSTANCE;
                coroutineTaskCreate8.invokeSuspend(unit8);
                return unit8;
            case 12:
                return ((CoroutineTask) create(kind, (CameraListHolder) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 13:
                CoroutineTask coroutineTaskCreate10 = (CoroutineTask) create(kind, (CoroutineScope) obj, (Continuation) obj2);
                Unit unit10 = Unit.INSTANCE;
                coroutineTaskCreate10.invokeSuspend(unit10);
                return unit10;
            case 14:
                CoroutineTask coroutineTaskCreate11 = (CoroutineTask) create(kind, (CoroutineScope) obj, (Continuation) obj2);
                Unit unit11 = Unit.INSTANCE;
                coroutineTaskCreate11.invokeSuspend(unit11);
                return unit11;
        }
        return null;
    }

    /** The moved cases of invokeSuspend, kinds 0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, and the default. */
    final Object invokeSuspend(int kind, Object obj) {
        Object result = null;
        switch (kind) {
            case 0:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                ((ScreenTask) this.L$0).update(((AudioRestrictionMode) this.L$1).value);
                break;
            case 1:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // Every observer gets the same value, in iteration order.
                Iterator it = ((SessionState) this.L$0).observers.iterator();
                it.getClass();
                while (it.hasNext()) {
                    ((CameraDeviceHost) it.next()).update(((AudioRestrictionMode) this.L$1).value);
                }
                break;
            case 2:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // Either value may be null. The session is released before the handler
                // completes, so the handler runs after the release.
                CameraSession2 cameraSession2 = (CameraSession2) this.L$0;
                if (cameraSession2 != null) {
                    cameraSession2.release();
                }
                CompletionHandler completionHandler = (CompletionHandler) this.L$1;
                if (completionHandler != null) {
                    completionHandler.complete(null);
                }
                break;
            case 4:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                NodeState nodeState = (NodeState) this.L$0;
                // True only for an ActiveNodeState whose level is at most L$1's level. For
                // example, levels 2 and 3 give true, 3 and 3 give true, 4 and 3 give false.
                return Boxing.boxBoolean(nodeState instanceof ActiveNodeState && nodeState.level <= ((NodeState) this.L$1).level);
            case 7:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.L$0;
                LifecycleEvent lifecycleEvent = (LifecycleEvent) this.L$1;
                LifecycleOwner lifecycleOwner = lifecycleEvent.lifecycle;
                // The observer is added only when the lifecycle state is INITIALIZED or later.
                // Otherwise the scope's job, if there is one, is cancelled.
                if (((LifecycleListener) lifecycleOwner).state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycleOwner.addObserver(lifecycleEvent);
                } else {
                    CoroutineJob coroutineJobG = (CoroutineJob) coroutineScope2.getCoroutineContext().get(ElementKey.INSTANCE);
                    if (coroutineJobG != null) {
                        coroutineJobG.cancel(null);
                    }
                }
                break;
            case 8:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                List list = (List) this.L$1;
                SettingsCollector settingsCollector = new SettingsCollector();
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    settingsCollector.add(((SettingItem) it2.next()).value);
                }
                // True when the collected frame-rate range tops out above 30. For example, an
                // upper bound of 60 gives true and 30 gives false.
                return Boxing.boxBoolean(((Number) settingsCollector.build().config.fpsRange().getUpper()).intValue() > 30);
            case 9:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope3 = (CoroutineScope) this.L$0;
                throw null;
            case 10:
                ListenableFutureCompleter listenableFutureCompleter = (ListenableFutureCompleter) this.L$1;
                CameraPresenceSource cameraPresenceSource = (CameraPresenceSource) this.L$0;
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                try {
                    // An ID that fails with IllegalArgumentException is logged and skipped;
                    // the other IDs are still returned.
                    String[] cameraIdList = cameraPresenceSource.cameraManager.getCameraIdList();
                    cameraIdList.getClass();
                    ArrayList arrayList = new ArrayList();
                    int length2 = cameraIdList.length;
                    for (int i4 = 0; i4 < length2; i4++) {
                        String str2 = cameraIdList[i4];
                        CameraIdentifier cameraId = null;
                        try {
                            str2.getClass();
                            cameraId = ConnectionUtils.newQuery(str2, null, null);
                        } catch (IllegalArgumentException e) {
                            Log.w("PipePresenceSrc", "Could not create CameraIdentifier for system ID: " + str2, e);
                        }
                        if (cameraId != null) {
                            arrayList.add(cameraId);
                        }
                    }
                    Log.d("PipePresenceSrc", "[FetchData] Refreshed camera list from hardware: " + arrayList);
                    // The list is published before the future completes, on success and on
                    // failure alike.
                    cameraPresenceSource.publish(arrayList, null);
                    listenableFutureCompleter.set(arrayList);
                } catch (Exception e2) {
                    Log.e("PipePresenceSrc", "[FetchData] Failed to refresh camera list from hardware.", e2);
                    cameraPresenceSource.publish(null, e2);
                    listenableFutureCompleter.setException(e2);
                }
                break;
            case 12:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                Iterable cameraKeys = ((CameraListHolder) this.L$0).getCameras().keySet();
                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(cameraKeys, 10));
                Iterator it3 = cameraKeys.iterator();
                while (it3.hasNext()) {
                    arrayList2.add(((StringWrapper) it3.next()).value);
                }
                Set set = (Set) this.L$1;
                boolean zFetchAndUpdateCameraSettings;
                // AllElementsSet always gives true and an empty set gives false. Otherwise the
                // result is true when at least one requested ID is not among the current
                // cameras. For example, with cameras "0" and "1", the set {"0","2"} gives true
                // and {"0"} gives false.
                if (set == AllElementsSet.INSTANCE) {
                    zFetchAndUpdateCameraSettings = true;
                } else if (set.isEmpty()) {
                    zFetchAndUpdateCameraSettings = false;
                } else {
                    zFetchAndUpdateCameraSettings = true;
                    Iterator it4 = set.iterator();
                    while (true) {
                        if (!it4.hasNext()) {
                            zFetchAndUpdateCameraSettings = false;
                            break;
                        }
                        if (!arrayList2.contains((String) it4.next())) {
                            break;
                        }
                    }
                }
                return Boxing.boxBoolean(zFetchAndUpdateCameraSettings);
            case 13:
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(obj);
                // An empty set changes nothing.
                if (!((Set) this.L$0).isEmpty()) {
                    Set set3 = (Set) this.L$0;
                    CameraSettingsFlow cameraSettingsFlow = new CameraSettingsFlow(set3, true);
                    ResolvedCameraSettings resolvedSettings;
                    if (((SettingsCollector) cameraSettingsFlow.collector.getValue()).isValid()) {
                        resolvedSettings = (ResolvedCameraSettings) cameraSettingsFlow.resolved.getValue();
                    } else {
                        resolvedSettings = null;
                    }
                    // -1 means no mode was resolved; 1 is used then.
                    int iIntValue;
                    if (resolvedSettings != null) {
                        int mode = resolvedSettings.config.mode;
                        Integer numValueOf2 = null;
                        if (mode != -1) {
                            numValueOf2 = mode;
                        }
                        if (numValueOf2 != null) {
                            iIntValue = numValueOf2;
                        } else {
                            iIntValue = 1;
                        }
                    } else {
                        iIntValue = 1;
                    }
                    int i5 = 0;
                    CameraController cameraController;
                    // The compare and the write share one lock. requestUpdate runs outside it,
                    // and only when the capture mode actually changed.
                    synchronized (((CameraController) this.L$1).lock) {
                        cameraController = (CameraController) this.L$1;
                        if (cameraController.captureMode != iIntValue) {
                            cameraController.captureMode = iIntValue;
                            i5 = 1;
                        }
                    }
                    if (i5 != 0) {
                        cameraController.requestUpdate();
                    }
                }
                break;
            case 14:
                return applyCaptureSettings(obj);
                case 3:
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    return ((TestRunner2) this.L$0).execute((String) this.L$1);
                case 6:
                    // Kind 6 runs the blocking ActionTask while tied to the coroutine's Job.
                    CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    ContextElements coroutineContext = coroutineScope.getCoroutineContext();
                    ActionTask actionTask = (ActionTask) this.L$1;
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        ThreadInterruptState interruptState = new ThreadInterruptState();
                        CoroutineJob job = (CoroutineJob) coroutineContext.get(ElementKey.INSTANCE);
                        // The task cannot run without a Job in its context.
                        if (job == null) {
                            throw new IllegalStateException(("Current context doesn't contain Job in it: " + coroutineContext).toString());
                        }
                        // interruptState is registered on the job before the task starts, so it is
                        // in place for the whole blocking call.
                        interruptState.cancelHandle = JobHandlers.attach(job, true, interruptState);
                        // Enters the interruptible state before running the blocking task.
                        while (true) {
                            Unsafe unsafe = UnsafeHolder.UNSAFE;
                            long stateOffset = ThreadInterruptState.STATE_OFFSET;
                            int state = unsafe.getIntVolatile(interruptState, stateOffset);
                            if (state != 0) {
                                // States 2 and 3 go on to run the task. Any value other than 0, 2
                                // or 3 is reported as invalid.
                                if (state != 2 && state != 3) {
                                    ThreadInterruptState.invalidState(state);
                                    throw null;
                                }
                            } else if (!unsafe.compareAndSwapInt(interruptState, stateOffset, state, 0)) {
                                continue;
                            }
                            try {
                                actionTask.run();
                                return Unit.INSTANCE;
                            } finally {
                                // interruptState is released whether run returns or throws.
                                interruptState.release();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during the task surfaces as cancellation, with the
                        // InterruptedException kept as the cause.
                        throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                case 11:
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    Object objM = this.L$0;
                    ContactSyncHandler contactSyncHandler = (ContactSyncHandler) this.L$1;
                    ArrayDequeHolder arrayDequeHolder = (ArrayDequeHolder) contactSyncHandler.restriction;
                    // The item in L$0 goes first. The queue is then drained until a
                    // QueueTerminator appears, and the whole batch is handed on at once.
                    arrayDequeHolder.addLast(objM);
                    QueueSource queueSource = (QueueSource) contactSyncHandler.accountMap;
                    for (Object objI = queueSource.poll(); !(objI instanceof QueueTerminator); objI = queueSource.poll()) {
                        QueueItemHandler.check(objI);
                        arrayDequeHolder.addLast(objI);
                    }
                    Log.d("CXCP", "PruningProcessingQueue: Pruning " + arrayDequeHolder);
                    ((ConnectionCallback) contactSyncHandler.cache).accept(arrayDequeHolder);
                    break;
                default:
                    IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    ResultKt.throwOnFailure(obj);
                    ((CameraSettingsFlow) this.L$0).apply(((SettingsUpdate) this.L$1).value);
                    break;
        }
        return result;
    }

    /**
     * Body of kind 14. It submits AE, AF and AWB settings for request L$1 on controller L$0. It
     * does nothing when the request is no longer the current one. When there is no session, it
     * reports the failure to the controller and returns.
     */
    private final Object applyCaptureSettings(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        CameraController cameraController = (CameraController) this.L$0;
        long requestId = ((CameraRequest) this.L$1).id;
        Integer one = 1;
        CameraSession cameraSession = cameraController.session;
        if (cameraSession == null) {
            cameraController.fail(new CameraException("Camera is not active."));
            return Unit.INSTANCE;
        }
        int i;
        // The request id is compared under the controller lock, the same lock that guards the
        // other request state.
        synchronized (cameraController.lock) {
            i = requestId == cameraController.currentRequestId ? 1 : 0;
        }
        // A stale request is dropped without reporting anything, so only the latest request
        // reaches the camera.
        if (i == 0) {
            return Unit.INSTANCE;
        }
        int flashMode;
        int captureMode;
        boolean torchEnabled;
        Integer aeOverride;
        // All four settings are read under one lock so they come from the same update. Reading
        // them one by one could mix values from two updates.
        synchronized (cameraController.lock) {
            flashMode = cameraController.flashMode;
            captureMode = cameraController.captureMode;
            torchEnabled = cameraController.torchEnabled;
            aeOverride = cameraController.aeOverride;
        }
        int iD = cameraController.resolveAeMode(flashMode, torchEnabled, aeOverride);
        int iIntValue = 4;
        int preferredAfMode;
        // Only capture mode 3 prefers AF mode 3. Every other mode, 1 included, prefers AF mode 4.
        if (captureMode != 1 && captureMode == 3) {
            preferredAfMode = 3;
        } else {
            preferredAfMode = 4;
        }
        CaptureRequest.Key<Integer> keyControl_AE_MODE = CaptureRequest.CONTROL_AE_MODE;
        Integer aeMode = CameraCharacteristicsUtil.aeModeFor(cameraController.camera.metadata, iD);
        CaptureKeyValue captureKeyValueContainsAll = new CaptureKeyValue(keyControl_AE_MODE, aeMode);
        CaptureRequest.Key<Integer> keyControl_AF_MODE = CaptureRequest.CONTROL_AF_MODE;
        CameraCapabilities capabilities = cameraController.camera.metadata;
        capabilities.getClass();
        // Falls back from the preferred AF mode to mode 4, then to mode 1, then to 0.
        if (CameraCharacteristicsUtil.supportedAfModes(capabilities).contains(preferredAfMode)) {
            iIntValue = preferredAfMode;
        } else if (!CameraCharacteristicsUtil.supportedAfModes(capabilities).contains(4)) {
            iIntValue = CameraCharacteristicsUtil.supportedAfModes(capabilities).contains(one) ? 1 : 0;
        }
        Integer afMode = iIntValue;
        CaptureKeyValue captureKeyValue = new CaptureKeyValue(keyControl_AF_MODE, afMode);
        CaptureRequest.Key<Integer> keyControl_AWB_MODE = CaptureRequest.CONTROL_AWB_MODE;
        CameraCapabilities capabilities2 = cameraController.camera.metadata;
        capabilities2.getClass();
        // The AWB mode is 1 when the camera lists it as supported, otherwise 0.
        Integer awbMode = CameraCharacteristicsUtil.supportedAwbModes(capabilities2).contains(one)
                || CameraCharacteristicsUtil.supportedAwbModes(capabilities2).contains(one) ? 1 : 0;
        Map mapB0 = MapFactory.mapOf(captureKeyValueContainsAll, captureKeyValue,
                new CaptureKeyValue(keyControl_AWB_MODE, awbMode));
        // A failure while submitting or attaching the completion callback goes to
        // cameraController.fail instead of escaping the task.
        try {
            Deferred deferredG = cameraSession.submit(mapB0, RequestTemplate.DEFAULT, RequestPriority.STANDARD);
            List lK0;
            synchronized (cameraController.lock) {
                // The listener list is copied under the lock so the completion callback iterates a
                // fixed set, even if listeners change meanwhile.
                lK0 = CollectionsKt.toList(cameraController.listeners);
            }
            ContinuationResult continuationResult = new ContinuationResult(9, lK0, cameraController);
            ((AwaitableResult) deferredG).onCompletion(continuationResult);
        } catch (Exception e) {
            cameraController.fail(e);
        }
        return Unit.INSTANCE;
    }
}

package unnamed;

import android.location.LocationManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One class stands for fourteen suspend bodies. index selects the body, and data holds the object
 * that body works on. The 2 passed to the superclass matches invoke's two arguments.
 */
public final class SuspendTask extends ContinuationImpl3 implements CoroutineFunction {
    public final int index;
    public final Object data;

    /**
     * Same fields as the other constructor, with the first two arguments swapped. create uses this
     * form for cases 3 and 12.
     */
    public SuspendTask(Continuation2 continuation2, Object data, int index) {
        super(2, continuation2);
        this.index = index;
        this.data = data;
    }

    /**
     * p1 is ignored. The copy keeps index and data and binds the new completion. Any index outside
     * 0..12 becomes 13.
     */
    @Override
    public final Continuation2 create(Object p1, Continuation2 completion) {
        int index = (this.index);
        switch (index) {
            case 0:
                return new SuspendTask(((AppContext) this.data), completion, 0);
            case 1:
                return new SuspendTask(((CameraSession2) this.data), completion, 1);
            case 2:
                return new SuspendTask(((TrackedWork) this.data), completion, 2);
            case 3:
                return new SuspendTask(completion, ((SurfaceCloser) this.data), 3);
            case 4:
                return new SuspendTask(((DetectionListener) this.data), completion, 4);
            case 5:
                return new SuspendTask(((Dispatchable) this.data), completion, 5);
            case 6:
                return new SuspendTask(((FragmentHost) this.data), completion, 6);
            case 7:
                return new SuspendTask(((CameraFrameTask) this.data), completion, 7);
            case 8:
                return new SuspendTask(((DeviceLocationListener) this.data), completion, 8);
            case 9:
                return new SuspendTask(((PendingHandle) this.data), completion, 9);
            case 10:
                return new SuspendTask(((CameraCaptureRequest) this.data), completion, 10);
            case 11:
                return new SuspendTask(((ResultValue) this.data), completion, 11);
            case 12:
                return new SuspendTask(completion, ((CameraUseCase) this.data), 12);
            default:
                return new SuspendTask(((ZoomController) this.data), completion, 13);
        }
    }

    /**
     * Runs the body at once on a fresh instance, with Unit as the resume value. Case 11 returns
     * the body's result, and all other cases return Unit. p1 must be an ExecutionOutcome for case
     * 2, a UnitValue for 9, a ResultValue for 11 and a TaskScope otherwise, or the cast throws.
     */
    @Override
    public final Object invoke(Object p1, Object obj) {
        int index = (this.index);
        UnitValue unit = UnitValue.INSTANCE;
        switch (index) {
            case 0:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 1:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 2:
                ((SuspendTask) this.create(((ExecutionOutcome) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 3:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 4:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 5:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 6:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 7:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 8:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 9:
                ((SuspendTask) this.create(((UnitValue) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 10:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            case 11:
                return ((SuspendTask) this.create(((ResultValue) p1), ((Continuation2) obj))).invokeSuspend(unit);
            case 12:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
            default:
                ((SuspendTask) this.create(((TaskScope) p1), ((Continuation2) obj))).invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Every body passes the resume value to rethrowIfFailed before doing any work, and each body
     * runs to its end within this single call.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int index = (this.index);
        switch (index) {
            case 0: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                AppContext.initApplication();
                return UnitValue.INSTANCE;
            }
            case 1: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                ((CameraSession2) this.data).setActive(true);
                return UnitValue.INSTANCE;
            }
            case 2: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                String tag = WorkerTag.TAG;
                TrackedWork work = (TrackedWork) this.data;
                CaptureFormat.getLogger().debug(tag, "Constraints changed for " + work);
                return UnitValue.INSTANCE;
            }
            case 3: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                // A null surface is skipped.
                Surface2 surface = ((SurfaceCloser) this.data).surface;
                if (surface != null) {
                    surface.close();
                }
                return UnitValue.INSTANCE;
            }
            // The listener gets exactly one call: true when a hook is detected, otherwise false.
            // It is also false when the check throws, and that error is logged only when
            // ByteUtil.DEBUG is set.
            case 4: {
                UnitValue unit = UnitValue.INSTANCE;
                DetectionListener listener = (DetectionListener) this.data;
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                try {
                    if (TestImageResolver.isHookDetected()) {
                        listener.onDetected(true);
                        return unit;
                    }
                } catch (Throwable error) {
                    Object[] log = new Object[]{"HookDetection", error.getMessage(), error};
                    if (ByteUtil.DEBUG) {
                        DebugLog2.logToCat(log, 3, "LogCat");
                    }
                }
                listener.onDetected(false);
                return unit;
            }
            case 5: {
                UnitValue result = UnitValue.INSTANCE;
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                // Finds the PermissionType whose name equals the "permissions_type" argument.
                // Missing arguments, a missing key or an unknown name leave match null, so mapped
                // is -1 and the dialog is dismissed.
                EnumEntryList entries = PermissionType.ALL;
                Dispatchable dialog = (Dispatchable) this.data;
                EntryIterator iterator = EnumIteration.iteratorOf(entries, entries);
                Object match = null;
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    String name = ((PermissionType) candidate).name();
                    BaseBundle arguments = dialog.getArguments();
                    if (Objects2.equal(name, arguments != null ? arguments.getString("permissions_type") : null)) {
                        match = candidate;
                        break;
                    }
                }
                PermissionType permissionType = (PermissionType) match;
                int mapped = permissionType == null ? -1 : PermissionTypeSwitch.MAP[permissionType.ordinal()];
                if (mapped != 1) {
                    if (mapped != 2) {
                        dialog.dismiss();
                    } else {
                        dialog.rationaleDialog.show();
                    }
                } else {
                    // Without the POST_NOTIFICATIONS grant, a request is launched. With the grant
                    // but notifications turned off, settings are opened. When both hold, nothing
                    // happens and the dialog stays open.
                    PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                    String[] permissions = new String[]{"android.permission.POST_NOTIFICATIONS"};
                    permissionHelper.getClass();
                    if (!PermissionHelper.hasAllPermissions(permissions)) {
                        dialog.permissionLauncher.launch(DeviceUtils.toSingletonList("android.permission.POST_NOTIFICATIONS").toArray(new String[0]));
                    } else if (!PermissionHelper.isNotificationAllowed()) {
                        dialog.settingsLauncher.launch();
                    }
                }
                return result;
            }
            case 6: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                Bundle arguments = ((FragmentHost) this.data).getArguments();
                List permissions = null;
                // A missing bundle or key counts as an empty list.
                permissions = arguments != null ? arguments.getStringArrayList("permissions_list") : null;
                if (permissions == null) {
                    permissions = EmptyItems.EMPTY;
                }
                // The fragment closes when the list is empty, when every permission is already
                // held, or when the request throws. Otherwise it stays open for the request.
                if (!permissions.isEmpty()) {
                    PermissionHelper.INSTANCE.getClass();
                    if (!PermissionHelper.hasAllListedPermissions(permissions)) {
                        try {
                            ((FragmentHost) this.data).requestPermissions(permissions);
                        } catch (Throwable t) {
                            ((FragmentHost) this.data).closeFragment();
                        }
                    } else {
                        ((FragmentHost) this.data).closeFragment();
                    }
                } else {
                    ((FragmentHost) this.data).closeFragment();
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                CameraFrameTask task = (CameraFrameTask) this.data;
                ((FrameSender) task.commandHost).send(task.frameId, (ByteBuffer) task.frame);
                return UnitValue.INSTANCE;
            }
            case 8: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                // The registration itself is DeviceLocationListener.start().
                ((DeviceLocationListener) this.data).start();
                return UnitValue.INSTANCE;
            }
            case 9: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                ((PendingHandle) this.data).handle = null;
                return UnitValue.INSTANCE;
            }
            case 10: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                // Nothing happens when the request or its session settings are null.
                if (((CameraCaptureRequest) this.data) != null && ((CameraCaptureRequest) this.data).sessionSettings != null) {
                    ((CameraCaptureRequest) this.data).sessionSettings.onCaptureRequest(((CameraCaptureRequest) this.data));
                }
                return UnitValue.INSTANCE;
            }
            case 11: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                // Hands data back unchanged as the result.
                return ((ResultValue) this.data);
            }
            case 12: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                // A closed use case gets no graph or surfaces.
                if (((CameraUseCase) this.data).useCaseState.isClosed()) {
                    if (Objects2.isLoggable("CXCP")) {
                        Log.d("CXCP", "UseCaseCamera is closed before starting the CameraGraph, skipping setup.");
                    }
                } else {
                    GraphSession graph = ((CameraUseCase) this.data).analytics.createGraph();
                    Analytics analytics = ((CameraUseCase) this.data).analytics;
                    analytics.graphHolder.graph = analytics.createGraph();
                    GraphStateMachine stateMachine = analytics.graphState;
                    GraphSession nextGraph = analytics.createGraph();
                    // Under the lock, a graph that is not CLOSED goes through CLOSING to CLOSED.
                    // Then nextGraph is installed, and the state is left CLOSED.
                    synchronized (stateMachine.lock) {
                        if (Objects2.isLoggable("CXCP")) {
                            Log.d("CXCP", "Camera graph updated from " + stateMachine.currentGraph + " to " + nextGraph);
                        }
                        GraphStatus current = stateMachine.currentState;
                        GraphStatus closed = GraphStatus.CLOSED;
                        if (current != closed) {
                            stateMachine.transition(GraphStatus.CLOSING, null);
                            stateMachine.transition(closed, null);
                        }
                        stateMachine.currentGraph = nextGraph;
                        stateMachine.currentState = closed;
                    }
                    graph.close();
                    Map surfaces = (Map) ((CameraUseCase) this.data).analytics.surfaces.getValue();
                    CameraUseCase useCase = (CameraUseCase) this.data;
                    CameraSettingsFlow settings = (CameraSettingsFlow) useCase.settings.getValue();
                    CameraCaptureRequest request;
                    if (((SettingsCollector) settings.collector.getValue()).isReady()) {
                        request = (CameraCaptureRequest) settings.requestState.getValue();
                    } else {
                        request = null;
                    }
                    if (request != null) {
                        List attached = Collections.unmodifiableList(request.outputConfig.surfaces);
                        attached.getClass();
                        Iterable outputs = request.flattenItems();
                        outputs.getClass();
                        Object missing = null;
                        // Finds the first output of the request that is not among the surfaces
                        // already attached.
                        for (Object output : outputs) {
                            if (!attached.contains((OutputSurface) output)) {
                                missing = output;
                                break;
                            }
                        }
                        OutputSurface unattached = (OutputSurface) missing;
                        if (unattached != null) {
                            SurfaceSetup setup = (SurfaceSetup) CollectionUtil.first(useCase.analytics.toSurfaces(DeviceUtils.toSingletonList(unattached)));
                        }
                    }
                    if (Objects2.isLoggable("CXCP")) {
                        Log.d("CXCP", "Setting up Surfaces with UseCaseSurfaceManager");
                    }
                    // Readiness is read again here rather than reused from above. When the
                    // collector is not ready, no capture session is created and an error is only
                    // logged.
                    if (((SettingsCollector) ((CameraSettingsFlow) ((CameraUseCase) this.data).settings.getValue()).collector.getValue()).isReady()) {
                        SurfaceManager surfaceManager = (SurfaceManager) ((CameraUseCase) this.data).surfaceManager.getValue();
                        surfaceManager.getClass();
                        CameraSettingsFlow currentSettings = (CameraSettingsFlow) ((CameraUseCase) this.data).settings.getValue();
                        currentSettings.getClass();
                        PendingSession session = SurfaceManager.createCaptureSession(surfaceManager, graph, currentSettings, surfaces);
                        SessionListener sessionListener = SessionListener.INSTANCE;
                        ((AwaitableResult) session).setListener(sessionListener);
                    } else if (Objects2.isErrorLoggable()) {
                        Log.e("CXCP", "Unable to create capture session due to conflicting configurations");
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                AbstractTransport.coroutineSuspended();
                AppUtils.rethrowIfFailed(obj);
                ((ZoomCallback) ((ZoomController) this.data).zoomState).reset();
                return UnitValue.INSTANCE;
            }
        }
    }

    public SuspendTask(Object data, Continuation2 continuation2, int index) {
        super(2, continuation2);
        this.index = index;
        this.data = data;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.UUID;

import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Reports an operation's start (mode 0) or finish (any other mode) to listeners held by
 * SessionManager. It does nothing once the service is stopped.
 */
public final class OperationNotifier implements Runnable {
    public final int mode;
    public final DiagnosticsOperation service;
    public final SessionManager diagnostics;
    public final CameraSession operationKey;
    public final DiagnosticsOperationStatus operation;

    public OperationNotifier(DiagnosticsOperation diagnosticsOperation, SessionManager foregroundTracker, CameraSession cameraSession, DiagnosticsOperationStatus httpRequest, int i) {
        this.mode = i;
        this.service = diagnosticsOperation;
        this.diagnostics = foregroundTracker;
        this.operationKey = cameraSession;
        this.operation = httpRequest;
    }

    private void notifyStarted() {
        DiagnosticsOperation diagnosticsOperation = this.service;
        SessionManager foregroundTracker = this.diagnostics;
        CameraSession cameraSession = this.operationKey;
        DiagnosticsOperationStatus httpRequest = this.operation;
        if (diagnosticsOperation.stopped) {
            return;
        }
        UUID operationId = cameraSession.getId();
        foregroundTracker.getClass();
        Logger2.logCall("DiagnosticsService", "notifyOperationStarted()", "Started operation: " + httpRequest.toString());
        // Listener callbacks run while the tracker lock is held, for as long as each callback
        // takes.
        synchronized (foregroundTracker.lock) {
            // Listeners registered for this operation id run first. Those stored under the null
            // key receive every operation and run after them.
            ArrayList arrayList = (ArrayList) foregroundTracker.listeners.get(operationId);
            if (arrayList != null && !arrayList.isEmpty()) {
                Logger2.logCall("DiagnosticsService", "notifyOperationStarted()", "Notifying operation start for listeners (" + arrayList.size() + ") of operation: " + operationId);
                Iterator it = arrayList.iterator();
                it.getClass();
                while (it.hasNext()) {
                    Object next = it.next();
                    // getClass() throws NullPointerException on a null listener instead of
                    // skipping it.
                    next.getClass();
                    ((ConnectionListener) next).onResponseFinished(httpRequest);
                }
            }
            ArrayList arrayList2 = (ArrayList) foregroundTracker.listeners.get(null);
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                Logger2.logCall("DiagnosticsService", "notifyOperationStarted()", "Notifying operation start for listeners (" + arrayList2.size() + ") listening all operations");
                Iterator it2 = arrayList2.iterator();
                it2.getClass();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    next2.getClass();
                    ((ConnectionListener) next2).onResponseFinished(httpRequest);
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        DiagnosticsOperationStatus httpRequest = this.operation;
        CameraSession cameraSession = this.operationKey;
        SessionManager foregroundTracker = this.diagnostics;
        DiagnosticsOperation diagnosticsOperation = this.service;
        switch (i) {
            case 0:
                notifyStarted();
                return;
            default:
                // A stopped service drops finish events and leaves sessions untouched.
                if (diagnosticsOperation.stopped) {
                    return;
                }
                UUID operationId = cameraSession.getId();
                foregroundTracker.getClass();
                LogHelper.logJoined("Operation: ", httpRequest.toString(), " finished.", "DiagnosticsService", "notifyOperationFinished()");
                // activeOperation is cleared before any finish listener runs.
                foregroundTracker.activeOperation = null;
                synchronized (foregroundTracker.lock) {
                    ArrayList arrayList = (ArrayList) foregroundTracker.listeners.get(operationId);
                    if (arrayList != null && !arrayList.isEmpty()) {
                        Logger2.logCall("DiagnosticsService", "notifyOperationFinished()", "Notifying operation finish for listeners (" + arrayList.size() + ") of operation: " + operationId);
                        Iterator it = arrayList.iterator();
                        it.getClass();
                        while (it.hasNext()) {
                            Object next = it.next();
                            next.getClass();
                            ((ConnectionListener) next).onResponseStarted(httpRequest);
                        }
                    }
                    ArrayList arrayList2 = (ArrayList) foregroundTracker.listeners.get(null);
                    if (arrayList2 != null && !arrayList2.isEmpty()) {
                        Logger2.logCall("DiagnosticsService", "notifyOperationFinished()", "Notifying operation finish for listeners (" + arrayList2.size() + ") listening all operations");
                        Iterator it2 = arrayList2.iterator();
                        it2.getClass();
                        while (it2.hasNext()) {
                            Object next2 = it2.next();
                            next2.getClass();
                            ((ConnectionListener) next2).onResponseStarted(httpRequest);
                        }
                    }
                }
                // The finished request is removed by its own uuid. If other sessions remain, a
                // DispatchRunnable for the tracker starts on a new thread.
                LinkedHashMap linkedHashMap = foregroundTracker.queuedOperations;
                UUID uuid = httpRequest.uuid;
                TypeIntrinsics.asMutableMap(linkedHashMap);
                linkedHashMap.remove(uuid);
                if (!foregroundTracker.queuedOperations.isEmpty()) {
                    new Thread(new DispatchRunnable(foregroundTracker, 2)).start();
                    return;
                }
                return;
        }
    }
}

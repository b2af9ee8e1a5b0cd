/*
 * Runnable that delivers an operation's status to listeners in SessionManager.listeners, a map
 * from session UUID to listener lists in which the null key holds listeners for every operation.
 * Both paths return at once when the service is stopped. Otherwise, under sessionManager.lock,
 * they notify the session's own listeners before the catch-all ones and skip null or empty lists.
 * The finish path also clears the manager's active operation, removes the status UUID from
 * queuedOperations, and starts a new thread when entries remain.
 */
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
    /**
     * Zero selects notifyStarted; every other value runs the finish path in run.
     */
    public final int mode;
    public final DiagnosticsOperation service;
    public final SessionManager diagnostics;
    /**
     * Its id picks the per-operation listener list; it is not the key used for the queue.
     */
    public final CameraSession operationKey;
    /**
     * Passed to each listener; its uuid is the key removed from queuedOperations on finish.
     */
    public final DiagnosticsOperationStatus operation;

    public OperationNotifier(DiagnosticsOperation diagnosticsOperation, SessionManager sessionManager, CameraSession cameraSession, DiagnosticsOperationStatus operationStatus, int mode) {
        this.mode = mode;
        this.service = diagnosticsOperation;
        this.diagnostics = sessionManager;
        this.operationKey = cameraSession;
        this.operation = operationStatus;
    }

    /**
     * Start path: each listener receives the status through its onResponseFinished method.
     */
    private void notifyStarted() {
        DiagnosticsOperation diagnosticsOperation = this.service;
        SessionManager sessionManager = this.diagnostics;
        CameraSession cameraSession = this.operationKey;
        DiagnosticsOperationStatus operationStatus = this.operation;
        // A runnable queued before the service stopped still runs, but this check makes it a
        // no-op.
        if (diagnosticsOperation.stopped) {
            return;
        }
        UUID operationId = cameraSession.getId();
        sessionManager.getClass();
        Logger2.logCall("DiagnosticsService", "notifyOperationStarted()", "Started operation: " + operationStatus.toString());
        // Listeners run while the lock is held, so other code that takes the same lock waits until
        // every listener has returned.
        synchronized (sessionManager.lock) {
            ArrayList arrayList = (ArrayList) sessionManager.listeners.get(operationId);
            if (arrayList != null && !arrayList.isEmpty()) {
                Logger2.logCall("DiagnosticsService", "notifyOperationStarted()", "Notifying operation start for listeners (" + arrayList.size() + ") of operation: " + operationId);
                Iterator it = arrayList.iterator();
                it.getClass();
                while (it.hasNext()) {
                    Object next = it.next();
                    next.getClass();
                    ((ConnectionListener) next).onResponseFinished(operationStatus);
                }
            }
            // A listener registered both under this id and under the null key receives the same
            // status twice.
            ArrayList arrayList2 = (ArrayList) sessionManager.listeners.get(null);
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                Logger2.logCall("DiagnosticsService", "notifyOperationStarted()", "Notifying operation start for listeners (" + arrayList2.size() + ") listening all operations");
                Iterator it2 = arrayList2.iterator();
                it2.getClass();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    next2.getClass();
                    ((ConnectionListener) next2).onResponseFinished(operationStatus);
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        DiagnosticsOperationStatus operationStatus = this.operation;
        CameraSession cameraSession = this.operationKey;
        SessionManager sessionManager = this.diagnostics;
        DiagnosticsOperation diagnosticsOperation = this.service;
        switch (mode) {
            case 0:
                notifyStarted();
                return;
            default:
                // When the service is stopped, the active operation and the queue are left
                // untouched.
                if (diagnosticsOperation.stopped) {
                    return;
                }
                UUID operationId = cameraSession.getId();
                sessionManager.getClass();
                LogHelper.logJoined("Operation: ", operationStatus.toString(), " finished.", "DiagnosticsService", "notifyOperationFinished()");
                // activeOperation is cleared before any finish listener runs.
                sessionManager.activeOperation = null;
                // Finish listeners receive the status through onResponseStarted, per-operation
                // ones first and then the catch-all list.
                synchronized (sessionManager.lock) {
                    ArrayList arrayList = (ArrayList) sessionManager.listeners.get(operationId);
                    if (arrayList != null && !arrayList.isEmpty()) {
                        Logger2.logCall("DiagnosticsService", "notifyOperationFinished()", "Notifying operation finish for listeners (" + arrayList.size() + ") of operation: " + operationId);
                        Iterator it = arrayList.iterator();
                        it.getClass();
                        while (it.hasNext()) {
                            Object next = it.next();
                            next.getClass();
                            ((ConnectionListener) next).onResponseStarted(operationStatus);
                        }
                    }
                    ArrayList arrayList2 = (ArrayList) sessionManager.listeners.get(null);
                    if (arrayList2 != null && !arrayList2.isEmpty()) {
                        Logger2.logCall("DiagnosticsService", "notifyOperationFinished()", "Notifying operation finish for listeners (" + arrayList2.size() + ") listening all operations");
                        Iterator it2 = arrayList2.iterator();
                        it2.getClass();
                        while (it2.hasNext()) {
                            Object next2 = it2.next();
                            next2.getClass();
                            ((ConnectionListener) next2).onResponseStarted(operationStatus);
                        }
                    }
                }
                LinkedHashMap linkedHashMap = sessionManager.queuedOperations;
                UUID uuid = operationStatus.uuid;
                TypeIntrinsics.asMutableMap(linkedHashMap);
                linkedHashMap.remove(uuid);
                // Example: with A and B queued, finishing A removes A, and a new thread runs
                // DispatchRunnable with code 2. If A was the only entry, no thread is started.
                if (!sessionManager.queuedOperations.isEmpty()) {
                    // The follow-up work runs on a fresh thread, not on the thread running this
                    // runnable.
                    new Thread(new DispatchRunnable(sessionManager, 2)).start();
                    return;
                }
                return;
        }
    }
}

/*
 * Keeps the diagnostics session, its running operation, the operations queued behind it and the
 * operation listener lists. Synchronized methods lock the manager itself, while the listener map
 * is guarded by the separate lock object, which DiagnosticsServiceProxy.finalize also takes.
 * closeSession stops every operation and deletes the test data directories, and onAppStateChanged
 * resumes a paused test set when the app comes to the foreground.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.io.FilesKt;

public final class SessionManager {
    public static SessionManager instance = null;
    public DiagnosticsOperation activeOperation;
    public final Object lock = new Object();
    /**
     * Listener lists guarded by lock; the null key holds the listeners of all operations.
     */
    public final HashMap listeners;
    public final ListenerRegistry appState;
    public DiagnosticsSession session;
    public final LinkedHashMap queuedOperations = new LinkedHashMap();

    public SessionManager() {
        this.listeners = new HashMap();
        ListenerRegistry listenerRegistry = new ListenerRegistry(null);
        this.appState = listenerRegistry;
        listenerRegistry.listeners.add(this);
    }

    public final synchronized void closeSession(Context context) {
        // Without a session the call only logs a warning, and operations and listeners stay as
        // they are.
        if (this.session == null) {
            Logger2.warn("DiagnosticsService", "closeSession()", "Session is not started.");
            return;
        }
        DiagnosticsOperation operation = this.activeOperation;
        // Each operation, active or queued, is stopped the same way: it is flagged stopped, marked
        // as not running a test set, its listener is dropped and its current runner is destroyed.
        if (operation != null) {
            operation.stopped = true;
            operation.testSetRunning = false;
            operation.listener = null;
            TestSetRunner runner = operation.currentTestSetRunner;
            if (runner != null) {
                runner.destroy();
            }
        }
        for (Object obj : this.queuedOperations.values()) {
            DiagnosticsOperation sessionOperation = (DiagnosticsOperation) obj;
            sessionOperation.stopped = true;
            sessionOperation.testSetRunning = false;
            sessionOperation.listener = null;
            TestSetRunner runner = sessionOperation.currentTestSetRunner;
            if (runner != null) {
                runner.destroy();
            }
        }
        this.queuedOperations.clear();
        this.activeOperation = null;
        DiagnosticsSession session = this.session;
        Logger2.d("DiagnosticsService", "closeSession()", "Closed session: " + (session != null ? session.getId() : null));
        this.session = null;
        // The listener map is cleared under lock rather than the manager's monitor, matching
        // registerOperationListener and the proxy's finalize.
        synchronized (this.lock) {
            this.listeners.clear();
        }
        // Remove test data left behind by the closed session
        FilesKt.deleteRecursively(new File(context.getFilesDir().toString() + "/Syneto/DiagnosticsService/TestData"));
        FilesKt.deleteRecursively(new File(context.getFilesDir().toString() + "/Syneto/DiagnosticsService/Reporting/TestData"));
    }

    public final void onAppStateChanged(boolean foregrounded) {
        DiagnosticsOperation diagnosticsOperation;
        TestSetRunner runner;
        BaseTestCase testCase;
        DebugLog2.v("onAppStateChanged ", "DiagnosticsService", foregrounded);
        // Acts only on a move to the foreground, and only when an operation with a current runner
        // exists.
        if (foregrounded && (diagnosticsOperation = this.activeOperation) != null && (runner = diagnosticsOperation.currentTestSetRunner) != null) {
            // A paused runner is unpaused before runNextTestCase. The current test case is read
            // afterwards, so it may be the one just started, and then restartIfPending is called
            // on it.
            if (runner.paused) {
                runner.paused = false;
                runner.runNextTestCase();
            }
            testCase = runner.currentTestCase;
            if (testCase != null) {
                testCase.restartIfPending();
            }
        }
    }

    public final void registerOperationListener(ConnectionListener connectionListener) {
        synchronized (this.lock) {
            // HashMap allows a null key, which holds the list for all operations; a missing list
            // is created here and stored by the put at the end.
            ArrayList arrayList = (ArrayList) this.listeners.get(null);
            if (arrayList == null) {
                arrayList = new ArrayList();
                Logger2.d("DiagnosticsService", "registerOperationListener()", "Created new list for listeners of " + "all operations");
            }
            // A listener already in the list is not added again, so registering it twice leaves
            // one entry.
            if (!arrayList.contains(connectionListener)) {
                arrayList.add(connectionListener);
                Logger2.d("DiagnosticsService", "registerOperationListener()", "Added listener: " + connectionListener + " to listeners of " + "all operations");
            } else {
                Logger2.d("DiagnosticsService", "registerOperationListener()", "Listener: " + connectionListener + " is already listening all operations");
            }
            this.listeners.put(null, arrayList);
        }
    }
}

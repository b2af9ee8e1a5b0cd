/*
 * Relays diagnostics events to a CommandHost and keeps the tables that support that relay. Most
 * ConnectionListener callbacks wrap their event in a runnable chosen by a variant number, pass it
 * through inOrder and start it on a new named thread, so events leave one at a time in the order
 * they were raised even though each has its own thread. sendBuffer forwards raw buffers to
 * whatever host setListener installed, until removeListener clears it. A static table turns
 * DiagnosticStatus values into int result codes, and finalize removes this object from every
 * listener list of sessionRegistry.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class DiagnosticsServiceProxy implements ConnectionListener {
    public static DiagnosticsServiceProxy instance;
    public CommandHost commandHost;
    public Context context;
    public boolean sessionOngoing;
    public final FixedCodeProvider fixedCodeProvider = new FixedCodeProvider();
    public final PendingResults storage;
    public SessionManager sessionRegistry;
    public final HashMap<DeviceType, TestSetOptions> pendingNotifications;
    public final HashMap<TestCaseType, Options> pendingMessages;
    /**
     * Holds request handlers keyed by the ints 256 to 282, filled in the constructor; SparseArray
     * keeps its keys sorted and finds them by binary search.
     */
    public final SparseArray handlers = new SparseArray();
    /** Notifications raised, and sent, so far (see inOrder). */
    public long raisedNotifications;
    public long sentNotifications;
    /**
     * Maps each listed DiagnosticStatus to an int result code; several statuses share -2146434298,
     * which is also what getResultCode returns for a status with no entry.
     */
    public static final EnumMap resultCodes;

    static {
        EnumMap enumMap = new EnumMap(DiagnosticStatus.class);
        resultCodes = enumMap;
        enumMap.put(DiagnosticStatus.EDGS_OK, 0);
        resultCodes.put(DiagnosticStatus.EDGS_NULL_POINTER, -2146435069);
        resultCodes.put(DiagnosticStatus.EDGS_NO_TESTS_SELECTED, -2146434298);
        resultCodes.put(DiagnosticStatus.EDGS_TEST_ONGOING, -2146435055);
        resultCodes.put(DiagnosticStatus.EDGS_REC_RUNTIME_EXCEPTION, -2146434298);
        resultCodes.put(DiagnosticStatus.EDGS_REC_REJECTED_EXECUTION_EXCEPTION, -2146434298);
        resultCodes.put(DiagnosticStatus.EDGS_COMPONENT_NOT_PRESENT, -2146434298);
        resultCodes.put(DiagnosticStatus.EDGS_TIMEOUT, -2146435060);
        resultCodes.put(DiagnosticStatus.EDGS_CANCELED_BY_USER, -2146435061);
        resultCodes.put(DiagnosticStatus.EDGS_SKIPPED_BY_USER, -2146435019);
        resultCodes.put(DiagnosticStatus.EDGS_PRECONDITIONS_FAILED, -2146434298);
        resultCodes.put(DiagnosticStatus.EDGS_NO_PERMISSIONS_GRANTED, -2146435047);
        resultCodes.put(DiagnosticStatus.EDGS_NO_SESSION, -2146435063);
        resultCodes.put(DiagnosticStatus.EDGS_NOT_SUPPORTED, -2146435052);
        resultCodes.put(DiagnosticStatus.EDGS_NOT_INITIALIZED, -2146435064);
        resultCodes.put(DiagnosticStatus.EDGS_INTERNAL_ERROR, -2146434298);
        resultCodes.put(DiagnosticStatus.EDGS_NOT_IMPLEMENTED, -2146435053);
    }

    public DiagnosticsServiceProxy(Context context) {
        this.storage = new PendingResults();
        this.pendingNotifications = new HashMap();
        this.pendingMessages = new HashMap();
        // Keys are appended in rising order, so SparseArray.append adds each one at the end
        // without a search. The second arguments 0 to 26 each appear once: 10, then 19 to 26, 0 to
        // 9 and 11 to 18.
        this.handlers.append(256, new DgsRequestHandler(this, 10));
        this.handlers.append(257, new DgsRequestHandler(this, 19));
        this.handlers.append(258, new DgsRequestHandler(this, 20));
        this.handlers.append(259, new DgsRequestHandler(this, 21));
        this.handlers.append(260, new DgsRequestHandler(this, 22));
        this.handlers.append(261, new DgsRequestHandler(this, 23));
        this.handlers.append(262, new DgsRequestHandler(this, 24));
        this.handlers.append(263, new DgsRequestHandler(this, 25));
        this.handlers.append(264, new DgsRequestHandler(this, 26));
        this.handlers.append(265, new DgsRequestHandler(this, 0));
        this.handlers.append(266, new DgsRequestHandler(this, 1));
        this.handlers.append(267, new DgsRequestHandler(this, 2));
        this.handlers.append(268, new DgsRequestHandler(this, 3));
        this.handlers.append(269, new DgsRequestHandler(this, 4));
        this.handlers.append(270, new DgsRequestHandler(this, 5));
        this.handlers.append(271, new DgsRequestHandler(this, 6));
        this.handlers.append(272, new DgsRequestHandler(this, 7));
        this.handlers.append(273, new DgsRequestHandler(this, 8));
        this.handlers.append(274, new DgsRequestHandler(this, 9));
        this.handlers.append(275, new DgsRequestHandler(this, 11));
        this.handlers.append(276, new DgsRequestHandler(this, 12));
        this.handlers.append(277, new DgsRequestHandler(this, 13));
        this.handlers.append(278, new DgsRequestHandler(this, 14));
        this.handlers.append(279, new DgsRequestHandler(this, 15));
        this.handlers.append(280, new DgsRequestHandler(this, 16));
        this.handlers.append(281, new DgsRequestHandler(this, 17));
        this.handlers.append(282, new DgsRequestHandler(this, 18));
    }

    /**
     * Falls back to -2146434298 for any status missing from the table, and also for null, because
     * EnumMap.containsKey(null) is false; EDGS_OK gives 0.
     */
    public static int getResultCode(DiagnosticStatus diagnosticStatus) {
        return resultCodes.containsKey(diagnosticStatus) ? ((Integer) resultCodes.get(diagnosticStatus)).intValue() : -2146434298;
    }

    /**
     * The test case result is converted to JSON on the calling thread, before the ticket is taken,
     * and the runnable gets both the JSON and the status.
     */
    @Override // unnamed.ConnectionListener
    public final synchronized void onConnecting(TestCaseStatus testCaseStatus) {
        JSONObject convertTestCaseResultToJsonObject = JsonUtil.convertTestCaseResultToJsonObject(testCaseStatus);
        Runnable runnable = new DispatchRunnable2(convertTestCaseResultToJsonObject, this, testCaseStatus, 19);
        // inOrder is called while this method holds the monitor, so ticket order follows the order
        // in which the synchronized callbacks run; the thread name is only a label.
        Thread thread = new Thread(inOrder(runnable));
        thread.setName("NotifyTestCaseFinished");
        thread.start();
    }

    @Override // unnamed.ConnectionListener
    public final synchronized void onConnected(TestCaseStatus testCaseStatus) {
        Runnable runnable = new TestCaseRunnable(testCaseStatus, this, 1);
        Thread thread = new Thread(inOrder(runnable));
        thread.setName("NotifyTestCaseProgress");
        thread.start();
    }

    /**
     * The three RequestRecord callbacks differ only in the variant they pass to
     * ErrorResponseRunnable (2 here, 1 in onRequestFailed, 0 in onRequestRetried) and in the
     * thread name.
     */
    @Override // unnamed.ConnectionListener
    public final synchronized void onRequestSent(RequestRecord testResultResponse) {
        Runnable runnable = new ErrorResponseRunnable(testResultResponse, this, 2);
        Thread thread = new Thread(inOrder(runnable));
        thread.setName("NotifyTestSetProgress");
        thread.start();
    }

    @Override // unnamed.ConnectionListener
    public final synchronized void onRequestFailed(RequestRecord testResultResponse) {
        Runnable runnable = new ErrorResponseRunnable(testResultResponse, this, 1);
        Thread thread = new Thread(inOrder(runnable));
        thread.setName("NotifyTestSetFinished");
        thread.start();
    }

    /**
     * This method is not synchronized, but inOrder is, so the ticket is still taken atomically.
     */
    @Override // unnamed.ConnectionListener
    public final void onResponseStarted(DiagnosticsOperationStatus diagnosticsOperation) {
        Runnable runnable = new ResponseTask(diagnosticsOperation, this, 1);
        Thread thread = new Thread(inOrder(runnable));
        thread.setName("NotifyOperationFinished");
        thread.start();
    }

    @Override // unnamed.ConnectionListener
    public final synchronized void onRequestRetried(RequestRecord testResultResponse) {
        Runnable runnable = new ErrorResponseRunnable(testResultResponse, this, 0);
        Thread thread = new Thread(inOrder(runnable));
        thread.setName("NotifyTestSetStarted");
        thread.start();
    }

    /**
     * Runs when the garbage collector finalizes this object. Under the registry's lock, the same
     * one registerOperationListener uses, it removes this proxy from every listener list; it does
     * nothing if sessionRegistry was never set.
     */
    @Override
    public final void finalize() {
        SessionManager sessionManager = this.sessionRegistry;
        if (sessionManager != null) {
            synchronized (sessionManager.lock) {
                for (Object obj : sessionManager.listeners.values()) {
                    ArrayList list = (ArrayList) obj;
                    if (!list.isEmpty()) {
                        list.remove(this);
                    }
                }
                Logger2.d("DiagnosticsService", "unregisterOperationListener()", "Removed listener: " + this + "from all listeners");
            }
        }
    }

    @Override // unnamed.ConnectionListener
    public final synchronized void onDisconnected(TestCaseStatus testCaseStatus) {
        Runnable runnable = new TestCaseRunnable(testCaseStatus, this, 0);
        Thread thread = new Thread(inOrder(runnable));
        thread.setName("NotifyTestCaseStarted");
        thread.start();
    }

    @Override // unnamed.ConnectionListener
    public final void onResponseFinished(DiagnosticsOperationStatus diagnosticsOperation) {
        Runnable runnable = new ResponseTask(diagnosticsOperation, this, 0);
        Thread thread = new Thread(inOrder(runnable));
        thread.setName("NotifyOperationStarted");
        thread.start();
    }

    @Override // unnamed.ConnectionListener
    public final void onHeadersReceived(String[] args, PermissionRequest diagnosticsOperationWrapper) {
        // compareAndSet lets only the first call for a given wrapper through: it flips consumed
        // from false to true, and every later call finds true and does nothing.
        if (!diagnosticsOperationWrapper.consumed.compareAndSet(false, true)) {
        } else {
            // Posted to the main thread's looper, and unlike the other callbacks not passed
            // through inOrder.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(diagnosticsOperationWrapper.operation, 1));
        }
    }

    /**
     * Attaches the session flag as a Crashlytics custom key before recording the exception, so a
     * report carries, for example, mDgsSessionOngoing = "false".
     */
    public final void reportException(Exception e) {
        HashMap map = new HashMap();
        map.put("mDgsSessionOngoing", String.valueOf(this.sessionOngoing));
        if (map.isEmpty()) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        }
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        HashMap customKeys = new HashMap();
        for (Object obj : map.keySet()) {
            String key = (String) obj;
            String value = (String) map.get(key);
            if (value != null) {
                customKeys.put(key, value);
            }
        }
        for (Object key : customKeys.keySet()) {
            crashlytics.setCustomKey((String) key, (String) customKeys.get(key));
        }
        crashlytics.recordException(e);
    }

    /**
     * The notification, made to wait until those raised before it have been sent: each runs on a
     * thread of its own, and the PC must get the events in the order they were raised (a set's end
     * after its last case's result).
     */
    public final synchronized Runnable inOrder(Runnable notification) {
        // Tickets are handed out under the monitor, so no two notifications share one: the first
        // call gets 0, the next 1, and so on.
        final long ticket = raisedNotifications++;
        return () -> {
            synchronized (this) {
                // Waiting releases the monitor, so callbacks can still take tickets meanwhile. For
                // example, with tickets 0, 1 and 2 whose threads start in the order 2, 0, 1:
                // thread 2 waits, 0 runs and raises sent to 1 and wakes all, 1 runs and raises it
                // to 2, then 2 runs.
                while (sentNotifications != ticket) {
                    try {
                        wait();
                    } catch (InterruptedException ignored) {
                        // the turn still comes
                    }
                }
            }
            try {
                // The notification runs outside the monitor, so a slow send does not hold up new
                // events getting tickets.
                notification.run();
            } finally {
                synchronized (this) {
                    sentNotifications++;
                    notifyAll();
                }
            }
        };
    }

    public final synchronized void setListener(CommandHost commandHost) {
        this.commandHost = commandHost;
    }

    public final void sendBuffer(int i, ByteBuffer byteBuffer) {
        // The field is read once into a local, so the null check and the call use the same host
        // even if removeListener runs in between; with no host the buffer is dropped.
        CommandHost commandHost = this.commandHost;
        if (commandHost != null) {
            commandHost.notifyEvent(i, byteBuffer);
        }
    }

    public final synchronized void removeListener(CommandHost commandHost) {
        // Clears the field only when the caller passes the host that is currently installed, so
        // removing an old host cannot detach one that was set later.
        if (this.commandHost != null && commandHost == this.commandHost) {
            this.commandHost = null;
        }
    }
}

package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Joins a running operation to the SessionManager that started it: the operation's test-case and
 * test-set events go to the listeners registered for the operation's id and then to those
 * registered for all operations (the null key), under the manager's lock.
 */
public final class OperationCallback implements ResultListener3 {
    public final SessionManager sessionManager;
    public final CameraSession session;
    public final Context context;
    public final DiagnosticsOperation operation;

    public OperationCallback(SessionManager sessionManager, CameraSession session, Context context, DiagnosticsOperation operation, int kind) {
        this.sessionManager = sessionManager;
        this.session = session;
        this.context = context;
        this.operation = operation;
    }

    /** A test case of the operation finished. */
    @Override
    public void onResult(TestCaseStatus testCaseStatus) {
        for (ConnectionListener listener : listeners()) {
            listener.onConnecting(testCaseStatus);
        }
    }

    /** A test case of the operation started. */
    public void onTestCaseStarted(TestCaseStatus testCaseStatus) {
        for (ConnectionListener listener : listeners()) {
            listener.onDisconnected(testCaseStatus);
        }
    }

    /** A test case of the operation progressed. */
    public void onTestCaseProgress(TestCaseStatus testCaseStatus) {
        for (ConnectionListener listener : listeners()) {
            listener.onConnected(testCaseStatus);
        }
    }

    /** A test set of the operation finished. */
    public void onTestSetFinished(RequestRecord testSetStatus) {
        for (ConnectionListener listener : listeners()) {
            listener.onRequestFailed(testSetStatus);
        }
    }

    /** The listeners of this operation followed by those of all operations. */
    private ArrayList<ConnectionListener> listeners() {
        ArrayList<ConnectionListener> result = new ArrayList<>();
        UUID operationId = this.session.getId();
        synchronized (this.sessionManager.lock) {
            ArrayList own = (ArrayList) this.sessionManager.listeners.get(operationId);
            if (own != null) {
                result.addAll(own);
            }
            ArrayList all = (ArrayList) this.sessionManager.listeners.get(null);
            if (all != null) {
                result.addAll(all);
            }
        }
        return result;
    }
}

package unnamed;

/**
 * Hears what happens in a diagnostics operation: its start and finish, each test set's start,
 * progress and finish, each test case's start, progress and finish, and a request for
 * permissions. Registered with the SessionManager.
 */
public interface ConnectionListener {
    /** A test case finished. */
    void onConnecting(TestCaseStatus testCaseStatus);

    /** A test case progressed. */
    void onConnected(TestCaseStatus testCaseStatus);

    /** A test case started. */
    void onDisconnected(TestCaseStatus testCaseStatus);

    /** A test set started. */
    void onRequestRetried(RequestRecord testSetStatus);

    /** A test set progressed. */
    void onRequestSent(RequestRecord testSetStatus);

    /** A test set finished. */
    void onRequestFailed(RequestRecord testSetStatus);

    /** The operation started. */
    void onResponseFinished(DiagnosticsOperationStatus operationStatus);

    /** The operation finished. */
    void onResponseStarted(DiagnosticsOperationStatus operationStatus);

    /** The operation needs these permissions; callback continues it. */
    void onHeadersReceived(String[] permissions, PermissionRequest callback);
}

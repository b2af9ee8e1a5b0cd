package unnamed;

/**
 * Logs an operation's start (kind 0) or finish (kind 1); the PC has no event for these, it learns
 * of them through the test-set events.
 */
public final class ResponseTask implements Runnable {
    public final DiagnosticsOperationStatus status;
    public final DiagnosticsServiceProxy handler;
    public final int kind;

    public ResponseTask(DiagnosticsOperationStatus status, DiagnosticsServiceProxy handler, int kind) {
        this.status = status;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger2.d("DgsRequestHandler", this.kind == 0 ? "onOperationStarted()" : "onOperationFinished()", "Operation: " + this.status.getUid());
    }
}

package unnamed;

/**
 * Main-thread step of a test set. Kind 0, after the runner is destroyed: closes its screen. Kind
 * 2, when the set finished: tells the operation's listeners and moves the operation on to its
 * next test set, finishing the operation when none is left.
 */
public final class TestSetRunnerTask implements Runnable {
    public final TestSetRunner runner;
    public final int kind;

    public TestSetRunnerTask(TestSetRunner runner, int kind) {
        this.runner = runner;
        this.kind = kind;
    }

    @Override
    public void run() {
        TestSetRunner runner = this.runner;
        if (this.kind == 0) {
            runner.finishActivity();
            return;
        }
        DiagnosticsOperation operation = runner.operation;
        if (runner.destroyed || operation == null) {
            return;
        }
        OperationCallback listener = operation.listener;
        if (listener != null) {
            listener.onTestSetFinished(runner.getProgress());
        }
        runner.finishActivity();
        synchronized (operation) {
            operation.config.currentTestSet = null;
            operation.currentTestSetRunner = null;
            operation.runNextTestSet();
            if (operation.config.completed) {
                operation.operationFinished();
            }
        }
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that tells a running operation about one of its test cases: kind 0 finished
 * (the operation records the result and the runner goes on to its next case), 1 progress,
 * 2 started.
 */
public final class TestCaseNotifier implements Function2<Object, Object, Object> {
    public final TestSetRunner runner;
    public final TestCaseStatus status;
    public final int kind;

    public TestCaseNotifier(TestSetRunner runner, TestCaseStatus status, Object unused, int kind) {
        this.runner = runner;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        TestSetRunner runner = this.runner;
        DiagnosticsOperation operation = runner.operation;
        OperationCallback listener = operation != null ? operation.listener : null;
        switch (this.kind) {
            case 0:
                if (operation != null) {
                    operation.onResult(this.status);
                }
                runner.runNextTestCase();
                break;
            case 1:
                if (listener != null) {
                    listener.onTestCaseProgress(this.status);
                }
                break;
            default:
                if (listener != null) {
                    listener.onTestCaseStarted(this.status);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that tells a running operation about one of its test cases: kind 0 finished
 * (the operation records the result and the runner goes on to its next case, or after the last
 * case of a group to the set's runNext), 1 progress,
 * 2 started.
 */
public final class TestCaseNotifier implements Function2<Object, Object, Object> {
    public final TestSetRunner runner;
    public final TestCaseStatus status;
    public final int kind;

    public TestCaseNotifier(TestSetRunner runner, TestCaseStatus status, Object unused, int kind) {
        this.runner = runner;
        // A start or progress reaches the listeners later, on the main thread, while the case goes
        // on changing its status: they get a copy taken when it was raised.
        this.status = kind == 0 ? status : TestCaseStatus.copy(status, null, 0, 0, false, new java.util.ArrayList(status.getIssues()),
                new java.util.ArrayList(status.getSolutions()), new java.util.ArrayList(status.getData()), 36863);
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
                // A case of the running group counts the group down (TestSetRunner.runGroupCases set
                // groupCaseCount); its screen stays open until the last one, then the set's runNext.
                java.util.ArrayList group = runner.caseQueue.groupCases;
                if (group != null && group.contains(this.status.caseIdType) && runner.groupCaseCount > 0) {
                    if (--runner.groupCaseCount == 0) {
                        runner.runNext();
                    }
                } else {
                    runner.runNextTestCase();
                }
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
